// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxInterstitialAd (the SDK is not served
// here): loadAd completes, showAd reports displayed, then hidden; all later, on the main thread.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        MaxStandIn.post(() -> {
            if (MaxStandIn.canLoad(adUnitId)) {
                ready = true;
                if (listener != null) listener.onAdLoaded(MaxStandIn.ad(adUnitId));
            } else if (listener != null) {
                listener.onAdLoadFailed(adUnitId, MaxStandIn.error("No ad unit id"));
            }
        });
    }

    public void showAd() {
        if (!ready) {
            MaxStandIn.post(() -> {
                if (listener != null) listener.onAdDisplayFailed(MaxStandIn.ad(adUnitId), MaxStandIn.error("Ad is not ready"));
            });
            return;
        }
        ready = false;
        // Hidden follows displayed on the next main-thread turn with no user action, unlike the
        // SDK, where it comes when the user closes the ad.
        MaxStandIn.post(() -> {
            if (listener != null) listener.onAdDisplayed(MaxStandIn.ad(adUnitId));
            MaxStandIn.post(() -> {
                if (listener != null) listener.onAdHidden(MaxStandIn.ad(adUnitId));
            });
        });
    }
}
