/*
 * Persists ad show and click counters in an MMKV store. It keeps two global totals, read by
 * AdPlacement2.checkAdLimit, and one counter for each placement and action pair.
 */
package adrequest;

import com.tencent.mmkv.MMKV;

import checks.Preconditions;

public final class AdStatsStore {
    public static final AdStatsStore instance = new AdStatsStore();
    public static final MMKV store;

    static {
        MMKV mmkvWithID = MMKV.mmkvWithID("all_downloader_ad_config", 0);
        store = mmkvWithID;
        // All counters are cleared once a day
        long openTime = store.decodeLong("app_open_time", 0L);
        if (openTime != 0L) {
            if (System.currentTimeMillis() - openTime >= 86400000L) {
                // This check runs once per process, when the class initializes, so a process alive
                // longer than a day keeps counting until restart. clearAll also removes
                // app_open_time, which is written again right away.
                store.clearAll();
                store.encode("app_open_time", System.currentTimeMillis());
            }
        } else {
            store.encode("app_open_time", System.currentTimeMillis());
        }
    }

    public final void recordAction(AdPlacement adPlacement, AdAction adAction) {
        Preconditions.checkNotNullParameter(adPlacement, "adPosition");
        if (adAction == AdAction.show) {
            store.encode("ad_total_show", getTotalShows() + 1);
        } else if (adAction == AdAction.click) {
            store.encode("ad_total_click", getTotalClicks() + 1);
        }
        MMKV mmkv = store;
        // The key is the name, an underscore and the action value, so a click at downloadI uses
        // "downloadI_1".
        int value = mmkv.decodeInt(adPlacement.name() + '_' + adAction.value, 0);
        mmkv.encode(adPlacement.name() + '_' + adAction.value, value + 1);
    }

    public final int getTotalShows() {
        return store.decodeInt("ad_total_show", 0);
    }

    public final int getTotalClicks() {
        return store.decodeInt("ad_total_click", 0);
    }

    public final int getPositionActionCount(AdPlacement adPlacement, AdAction adAction) {
        Preconditions.checkNotNullParameter(adPlacement, "adPosition");
        return store.decodeInt(adPlacement.name() + '_' + adAction.value, 0);
    }
}
