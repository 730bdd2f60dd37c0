// Stand-in for Firebase's com.google.firebase.remoteconfig.FirebaseRemoteConfig (not served here):
// a fetch completes with nothing activated and there are no values, so every string is the SDK's
// default, "" (the app then falls back to its bundled config).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        return Task.completeLater();
    }

    public String getString(String key) {
        return "";
    }
}
