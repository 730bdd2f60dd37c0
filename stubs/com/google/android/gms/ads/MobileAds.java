// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (the SDK is not served
// here): initialisation only.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Does nothing here; the library starts the SDK.
     */
    public static void initialize(Context context) {
    }
}
