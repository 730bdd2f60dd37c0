// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd (the SDK is not
// served here): a plain native ad with a headline, body, icon, main image and call to action.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.GmaStandIn;
import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final String adUnitId;
    private final AdListener adListener;
    private boolean impressionRecorded;

    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    /**
     * Fixed text here; the library gives the advertiser's headline.
     */
    public String getHeadline() {
        return "Sponsored";
    }

    public String getBody() {
        return "Ad unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return new Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(Color.GRAY);
            }
        };
    }

    public MediaContent getMediaContent() {
        return () -> new ColorDrawable(Color.LTGRAY);
    }

    /** Called by NativeAdView when the ad is placed: the impression is reported once, later. */
    void recordImpression() {
        if (impressionRecorded) {
            return;
        }
        impressionRecorded = true;
        GmaStandIn.post(() -> {
            if (adListener != null) adListener.onAdImpression();
        });
    }

    /** Called by NativeAdView when its call-to-action view is tapped. */
    void recordClick() {
        GmaStandIn.post(() -> {
            if (adListener != null) adListener.onAdClicked();
        });
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
