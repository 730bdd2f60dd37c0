// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (the SDK is not served
// here): the native-ad events the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
