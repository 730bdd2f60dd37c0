// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxAdView (the SDK is not served here): a
// plain placeholder view; loadAd completes later on the main thread; a tap on a loaded ad is its
// click.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    /**
     * The format is ignored here; the SDK uses it to pick the kind of ad.
     */
    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxStandIn.post(() -> {
            if (MaxStandIn.canLoad(adUnitId)) {
                setBackgroundColor(Color.LTGRAY);
                setOnClickListener(v -> MaxStandIn.post(() -> {
                    if (listener != null) listener.onAdClicked(MaxStandIn.ad(adUnitId));
                }));
                if (listener != null) listener.onAdLoaded(MaxStandIn.ad(adUnitId));
            } else if (listener != null) {
                listener.onAdLoadFailed(adUnitId, MaxStandIn.error("No ad unit id"));
            }
        });
    }
}
