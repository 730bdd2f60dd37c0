/*
 * Wraps one ad that has been loaded for a placement together with its AdItem configuration, and
 * holds whichever form the platform produced: a MAX interstitial, a Google interstitial, a native
 * ad, or a ready-made view. The inner listener classes and the callback set up in show() record
 * clicks and shows in AdStatsStore and log the running counts. They call the shared
 * AdPositionCallback with validatePosition when an ad is displayed and with loadAd when it closes
 * or fails. For the intoI, switchI and previewBackI placements, a MAX display or a Google
 * full-screen show also starts a request for the matching AdPlacement2 position. Identity rests on
 * the placement and the item alone, so equals and hashCode ignore the loaded ad objects and the
 * timestamp.
 */
package ads.result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import adrequest.AdAction;
import adrequest.AdPlacement;
import adrequest.AdPlacement2;
import adrequest.AdPositionCallback;
import adrequest.AdRequestManager;
import adrequest.AdStatsStore;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.alldownloader.speed.app.R;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.system.all.alldownloader.adcore.bean.AdItem;
import com.system.all.alldownloader.app.MyApplication;

import logging.Logger;

import checks.Preconditions;

public final class AdResult {
    public final AdPlacement position;
    public final AdItem adItem;
    /**
     * Epoch milliseconds taken at construction; the field is public and mutable, so callers can
     * overwrite it.
     */
    public long createdTime = System.currentTimeMillis();
    public MaxInterstitialAd maxInterstitialAd;
    /**
     * Called from MaxAdCallbacks.onAdLoaded with the loaded MaxAd; when null, the load event is
     * ignored.
     */
    public Function1<? super MaxAd, Unit> onLoaded;
    /**
     * Called from MaxAdCallbacks.onAdLoadFailed with the ad unit id and error, before the failure
     * is logged; when null, only the log line runs.
     */
    public Function2<? super String, ? super MaxError, Unit> onLoadFailed;
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;
    public View adView;
    /**
     * Every use is null-checked: a display leads to validatePosition, and a close or a failed show
     * leads to loadAd for this placement.
     */
    public AdPositionCallback callback;
    /**
     * Run by GoogleAdListener.onAdFailedToLoad; when null, a Google load failure does nothing.
     */
    public Function0<Unit> retryAction;

    public AdResult(@NonNull AdPlacement position, @NonNull AdItem adItem) {
        this.position = position;
        this.adItem = adItem;
        this.createdTime = System.currentTimeMillis();
    }
    /**
     * Inner (non-static) listener, so it reads and clears the enclosing AdResult's fields
     * directly.
     */
    public final class MaxAdCallbacks implements MaxAdListener {

        @Override
        public void onAdClicked(MaxAd ad) {
            // 广告被点击,记录点击统计
            AdStatsStore.instance.recordAction(position, AdAction.click);
            // The count is read after recordAction, so the logged number includes this click.
            Logger.Companion.log(position.name() + " 已点击次数" + AdStatsStore.instance.getPositionActionCount(position, AdAction.click));
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            // Reads the field once into a local so the null check and the call use the same
            // function.
            Function1<? super MaxAd, Unit> onLoaded = AdResult.this.onLoaded;
            if (onLoaded != null)
                onLoaded.invoke(ad);

        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            //广告展示,记录展示统计
            AdStatsStore.instance.recordAction(position, AdAction.show);

            Logger.Companion.log(position.name() + "  广告展示了 id==" + adItem.getId() + " 优先级=" + adItem.getPro() + " 已展示次数" + AdStatsStore.instance.getPositionActionCount(position, AdAction.show));
            if (null != callback) {
                callback.validatePosition(position);
            }
            // Only these three interstitial placements chain a request for their paired
            // AdPlacement2 entry; the two null arguments are passed as they stand.
            if (AdResult.this.position == AdPlacement.intoI) {
                AdRequestManager.INSTANCE.request(AdPlacement2.intoIPosition, null, null);
            }
            if (AdResult.this.position == AdPlacement.switchI) {
                AdRequestManager.INSTANCE.request(AdPlacement2.switchIPosition, null, null);
            }
            if (AdResult.this.position == AdPlacement.previewBackI) {
                AdRequestManager.INSTANCE.request(AdPlacement2.previewBackIPosition, null, null);
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            if (null != callback) {
                callback.loadAd(position);
            }
            // Dropping the spent ad makes a later show() take its not-ready branch and ask the
            // callback for a new load.
            maxInterstitialAd = null;
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // Unlike onAdHidden, a failed display leaves maxInterstitialAd in place.
            if (null != callback) {
                callback.loadAd(position);
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Function2<? super String, ? super MaxError, Unit> failed = onLoadFailed;
            if (failed != null) failed.invoke(adUnitId, error);
            Logger.Companion.log(position.name() + " 广告加载失败 " + adItem.getId());
        }
    }

    /**
     * Its own adItem field shadows the outer one, so the impression log reports the item passed to
     * this constructor, while position still comes from the enclosing AdResult.
     */
    public final class GoogleAdListener extends AdListener {
        public final AdItem adItem;

        public GoogleAdListener(AdItem adItem) {
            super();
            // Throws when adItem is null, so the field is never null.
            Preconditions.checkNotNullParameter(adItem, "adItem");
            this.adItem = adItem;
        }

        @Override
        public void onAdClicked() {
            // 广告被点击,记录点击统计
            AdStatsStore.instance.recordAction(position, AdAction.click);
            Logger.Companion.log(position.name() + " 已点击次数" + AdStatsStore.instance.getPositionActionCount(position, AdAction.click));
        }

        @Override
        public void onAdClosed() {
            if (null != callback) {
                callback.loadAd(position);
            }
            // The closed interstitial is dropped; show() then does nothing on the Google branch
            // until a new one is assigned.
            interstitialAd = null;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError p0) {
            Preconditions.checkNotNullParameter(p0, "p0");
            // The load error is only null-checked, not inspected; any failure runs the same retry.
            Function0<Unit> retry = retryAction;
            if (null != retry) {
                retry.invoke();
            }
        }

        /**
         * Unlike the MAX display path, a Google impression here starts no follow-up request.
         */
        @Override
        public void onAdImpression() {
            //广告展示,记录展示统计
            AdStatsStore.instance.recordAction(position, AdAction.show);

            Logger.Companion.log(position.name() + "  广告展示了 id==" + adItem.getId() + " 优先级=" + adItem.getPro() + " 已展示次数" + AdStatsStore.instance.getPositionActionCount(position, AdAction.show));
            if (null != callback) {
                callback.validatePosition(position);
            }
        }
    }

    public final void show(FragmentActivity activity) {
        Preconditions.checkNotNullParameter(activity, "activity");
        // Any platform value other than "max" goes to the Google interstitial branch.
        if (Preconditions.areEqual(adItem.getPlatform(), "max")) {
            MaxInterstitialAd maxInterstitialAd = this.maxInterstitialAd;
            // A missing or not-ready MAX ad shows nothing and asks the callback to load one
            // instead.
            if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
                MaxInterstitialAd maxInterstitialAd2 = this.maxInterstitialAd;
                if (maxInterstitialAd2 != null) {
                    maxInterstitialAd2.showAd();
                }
            } else {
                if (null != callback) {
                    callback.loadAd(position);
                }
            }
        } else {
            // On this branch a null interstitialAd shows nothing and, unlike the MAX branch, does
            // not ask for a load.
            InterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            }
            InterstitialAd interstitialAd2 = this.interstitialAd;
            if (interstitialAd2 != null) {
                // The full-screen callback is attached after show() is called on the same object
                // and handles the click, dismiss, failure and shown events.
                interstitialAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                    public void onAdClicked() {
                        super.onAdClicked();
                        //广告被点击,记录点击统计
                        AdStatsStore.instance.recordAction(position, AdAction.click);
                        Logger.Companion.log(position.name() + " 已点击次数" + AdStatsStore.instance.getPositionActionCount(position, AdAction.click));
                    }

                    // As onAdClosed does, dismissal clears the spent single-use interstitialAd.
                    public void onAdDismissedFullScreenContent() {
                        if (null != callback) {
                            callback.loadAd(position);
                        }
                        AdResult.this.interstitialAd = null;
                    }

                    // A failed show is handled like a dismissal: a reload is requested and the ad
                    // is dropped.
                    public void onAdFailedToShowFullScreenContent(AdError p0) {
                        Preconditions.checkNotNullParameter(p0, "p0");
                        if (null != callback) {
                            callback.loadAd(position);
                        }
                        AdResult.this.interstitialAd = null;
                    }

                    // Mirrors MaxAdCallbacks.onAdDisplayed: it records the show, validates the
                    // position and chains the same three follow-up requests.
                    public void onAdShowedFullScreenContent() {
                        //广告展示,记录展示统计
                        AdStatsStore.instance.recordAction(position, AdAction.show);
                        Logger.Companion.log(position.name() + "  广告展示了 id==" + adItem.getId() + " 优先级=" + adItem.getPro() + " 已展示次数" + AdStatsStore.instance.getPositionActionCount(position, AdAction.show));
                        if (null != callback) {
                            callback.validatePosition(position);
                        }
                        if (position == AdPlacement.intoI) {
                            AdRequestManager.INSTANCE.request(AdPlacement2.intoIPosition, null, null);
                        }
                        if (position == AdPlacement.switchI) {
                            AdRequestManager.INSTANCE.request(AdPlacement2.switchIPosition, null, null);
                        }
                        if (position == AdPlacement.previewBackI) {
                            AdRequestManager.INSTANCE.request(AdPlacement2.previewBackIPosition, null, null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns null when the item's position has hit its limit. For MAX it returns the stored
     * adView, which may be null. Otherwise it inflates and binds a native layout, and it returns
     * null when no nativeAd is loaded.
     */
    public final View createView(FragmentActivity activity) {
        if (AdPlacement2.checkAdLimit(adItem.getPosition())) {
            return null;
        }
        if (Preconditions.areEqual(adItem.getPlatform(), "max")) {
            return adView;
        } else {
            View root;
            int missingId;
            // indexN gets the big layout with a media view; every other placement gets the small
            // layout with body text and no media view.
            if (position == AdPlacement.indexN) {
                if (nativeAd == null) return null;
                root = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.layout_ad_big, null);
                ImageView adIcon;
                TextView adName;
                MaterialButton callToActionButton;
                MediaView mediaView;
                // The lookups stop at the first missing child and record its id, so control falls
                // through to the throw below.
                if ((adIcon = (ImageView) root.findViewById(R.id.adIcon)) == null) {
                    missingId = R.id.adIcon;
                } else if ((CardView) root.findViewById(R.id.adIconContainer) == null) {
                    missingId = R.id.adIconContainer;
                } else if ((adName = (TextView) root.findViewById(R.id.adName)) == null) {
                    missingId = R.id.adName;
                } else if ((callToActionButton = (MaterialButton) root.findViewById(R.id.callToActionButton)) == null) {
                    missingId = R.id.callToActionButton;
                } else if ((mediaView = (MediaView) root.findViewById(R.id.mediaView)) == null) {
                    missingId = R.id.mediaView;
                } else if ((CardView) root.findViewById(R.id.mediaViewContainer) == null) {
                    missingId = R.id.mediaViewContainer;
                } else {
                    // The layout root is cast to NativeAdView, so each layout must use one as its
                    // root element.
                    NativeAdView adView = (NativeAdView) root;
                    NativeAd.Image icon;
                    // A missing icon clears the image view instead of leaving an old drawable.
                    adIcon.setImageDrawable(nativeAd == null || (icon = nativeAd.getIcon()) == null ? null : icon.getDrawable());
                    adName.setText(nativeAd == null ? null : nativeAd.getHeadline());
                    mediaView.setMediaContent(nativeAd == null ? null : nativeAd.getMediaContent());
                    callToActionButton.setText(nativeAd != null ? nativeAd.getCallToAction() : null);

                    // The asset views are registered before setNativeAd so the ad binds to views
                    // that are already in place.
                    adView.setCallToActionView(callToActionButton);
                    adView.setMediaView(mediaView);
                    adView.setIconView(adIcon);
                    adView.setHeadlineView(adName);
                    adView.setNativeAd(nativeAd);
                    return adView;
                }
            } else {
                if (nativeAd == null) return null;
                root = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.layout_ad_small, null);
                TextView adDesc;
                ImageView adIcon;
                TextView adName;
                MaterialButton callToActionButton;
                if ((adDesc = (TextView) root.findViewById(R.id.adDesc)) == null) {
                    missingId = R.id.adDesc;
                } else if ((adIcon = (ImageView) root.findViewById(R.id.adIcon)) == null) {
                    missingId = R.id.adIcon;
                } else if ((CardView) root.findViewById(R.id.adIconContainer) == null) {
                    missingId = R.id.adIconContainer;
                } else if ((adName = (TextView) root.findViewById(R.id.adName)) == null) {
                    missingId = R.id.adName;
                } else if ((CardView) root.findViewById(R.id.adTag) == null) {
                    missingId = R.id.adTag;
                } else if ((callToActionButton = (MaterialButton) root.findViewById(R.id.callToActionButton)) == null) {
                    missingId = R.id.callToActionButton;
                } else {
                    // Same binding as the big layout, with the body text in adDesc in place of a
                    // media view.
                    NativeAdView adView = (NativeAdView) root;
                    NativeAd.Image icon;
                    adIcon.setImageDrawable(nativeAd == null || (icon = nativeAd.getIcon()) == null ? null : icon.getDrawable());
                    adName.setText(nativeAd == null ? null : nativeAd.getHeadline());
                    callToActionButton.setText(nativeAd == null ? null : nativeAd.getCallToAction());
                    adDesc.setText(nativeAd != null ? nativeAd.getBody() : null);
                    adView.setCallToActionView(callToActionButton);
                    adView.setIconView(adIcon);
                    adView.setHeadlineView(adName);
                    adView.setBodyView(adDesc);
                    adView.setNativeAd(nativeAd);
                    return adView;
                }
            }
            // a required child view of the inflated layout is missing
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
    }

    /**
     * Two results for the same placement and an equal AdItem are equal even when they hold
     * different loaded ads or creation times.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof AdResult) {
                AdResult ra = (AdResult) other;
                if (position == ra.position) {
                    if (Preconditions.areEqual(adItem, ra.adItem)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals compares, with the usual multiplier 31, so
        // equal results hash alike.
        int result = position.hashCode();
        result = result * 31 + adItem.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "ResultAd(position=" + position + ", adItem=" + adItem + ")";
    }
}
