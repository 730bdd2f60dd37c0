// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAdView (the SDK is not
// served here): placing an ad records its impression; a tap on the call-to-action view is the ad's
// click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View callToActionView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    /**
     * These views are ignored here, unlike the library, which registers them as the ad's assets.
     */
    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setMediaView(MediaView view) {
    }

    public void setNativeAd(NativeAd ad) {
        if (ad != null) {
            ad.recordImpression();
            if (callToActionView != null) {
                callToActionView.setOnClickListener(v -> ad.recordClick());
            }
        }
    }
}
