package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's Remote Config. getConfig is the Base64 ad config (the same form as the bundled
 * admob.json's first string), "" when Remote Config has no value for it.
 */
object RemoteConfigHolder {
    @JvmField
    val instance = this

    val remoteConfig: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()

    /**
     * getString gives "" for a key with no value. The loader then falls back to the bundled
     * admob.json.
     */
    fun getConfig(): String = remoteConfig.getString("admob")
}
