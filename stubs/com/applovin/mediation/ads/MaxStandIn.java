// Part of the stand-in for AppLovin MAX (the SDK is not served here): what its ads share. Every
// event is posted to the main thread, never reported inside the call that asked. An ad unit id
// that is empty fails to load, as an unknown one does with the SDK; any other loads.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

final class MaxStandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MaxStandIn() {
    }

    static void post(Runnable event) {
        MAIN.post(event);
    }

    static boolean canLoad(String adUnitId) {
        return adUnitId != null && !adUnitId.trim().isEmpty();
    }

    static MaxAd ad(String adUnitId) {
        return () -> adUnitId;
    }

    static MaxError error(String message) {
        return () -> message;
    }
}
