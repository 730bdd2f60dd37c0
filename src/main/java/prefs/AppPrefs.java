package prefs;

import com.tencent.mmkv.MMKV;

/**
 * The app's default MMKV store, where the login screen keeps the login cookie and the GraphQL
 * query hash the login page used. MMKV must be initialised (the application does) before first use.
 */
public final class AppPrefs {
    /**
     * The store is read once at class load, so MMKV must already be initialised by then.
     */
    public static final MMKV storage = MMKV.defaultMMKV();

    private AppPrefs() {
    }
}
