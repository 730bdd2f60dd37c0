// Part of the stand-in for Google Mobile Ads (the SDK is not served here): what its ads share.
// Every event is posted to the main thread, never reported inside the call that asked. An ad unit
// id that is empty fails to load, as an unknown one does with the SDK; any other loads.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class GmaStandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private GmaStandIn() {
    }

    public static void post(Runnable event) {
        MAIN.post(event);
    }

    public static LoadAdError loadError(String adUnitId) {
        if (adUnitId != null && !adUnitId.trim().isEmpty()) {
            return null;
        }
        return new LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads");
    }
}
