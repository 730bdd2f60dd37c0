/*
 * Coroutine body that places a cached native ad for the index screen into the activity's
 * adContainer. It acts only while the activity is active and at least 11000 ms have passed since
 * the last placement. It then sizes the view by ad platform, stamps lastTimestamp and requests the
 * next ad. Afterwards, whatever happened, the container is cleared when checkAdLimit returns true
 * for the placement.
 */
package app.share;

import app.consent.ResultHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.applovin.sdk.AppLovinSdkUtils;
import com.system.all.alldownloader.ui.activity.IndexActivity;

import adrequest.AdAction;
import adrequest.AdManager;
import adrequest.AdPlacement;
import adrequest.AdPlacement2;
import adrequest.AdRequestManager;
import adrequest.AdStatsStore;
import ads.result.AdResult;
import app.dialog.LinkUtils;
import databinding.ActivityBinding;
import logging.Logger;

@DebugMetadata(c = "com.system.all.alldownloader.ui.activity.IndexActivity$showIndexNAd$1", f = "IndexActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowNativeAdJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IndexActivity activity;

    public ShowNativeAdJob(IndexActivity indexActivity, Continuation<? super ShowNativeAdJob> continuation) {
        super(2, (Continuation) continuation);
        this.activity = indexActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Every start gets a fresh instance bound to the same activity, so no state carries over
        // between runs.
        return (Continuation<Unit>) (Continuation) new ShowNativeAdJob(this.activity, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // invokeSuspend has no suspending calls, so it finishes within this call and returns Unit.
        return ((ShowNativeAdJob) (Continuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AdPlacement indexN = AdPlacement.indexN;
        ResultHelper.throwOnFailure(result);
        if (LinkUtils.isActivityActive(this.activity)) {
            IndexActivity indexActivity = this.activity;
            // Example: lastTimestamp 1000 and now 11500 gives 10500, below 11000, so no new ad is
            // placed.
            if (System.currentTimeMillis() - indexActivity.lastTimestamp >= 11000) {
                // A null result means no ad is cached for indexN, and the method goes straight to
                // the limit check.
                AdResult cachedAd = AdManager.pollCachedAd(AdManager.instance, indexN, false, false, 6);
                if (cachedAd != null) {
                    IndexActivity host = this.activity;
                    View adView = cachedAd.createView(host);
                    if (adView != null) {
                        ((ActivityBinding) host.getBinding()).adContainer.removeAllViews();
                        ViewParent parent = adView.getParent();
                        // A view can have only one parent; clearing the old parent detaches the
                        // ad, so addView below does not throw IllegalStateException.
                        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                        if (viewGroup != null) {
                            viewGroup.removeAllViews();
                        }
                        ((ActivityBinding) host.getBinding()).adContainer.addView(adView);
                        // admob views keep their width and get a 152 dp height only when they
                        // already have layout params; show statistics are recorded only for other
                        // platforms.
                        if (Intrinsics.areEqual(cachedAd.adItem.getPlatform(), "admob")) {
                            ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
                            if (layoutParams != null) {
                                layoutParams.height = (int) LinkUtils.dpToPx(152.0f);
                            }
                        } else {
                            AdStatsStore instance = AdStatsStore.instance;
                            instance.recordAction(cachedAd.adItem.getPosition(), AdAction.show);
                            Logger.INSTANCE.log(cachedAd.adItem.getPosition().name() + "  广告展示了 id==" + cachedAd.adItem.getId() + " 优先级=" + cachedAd.adItem.getPro() + " 已展示次数" + instance.getPositionActionCount(cachedAd.adItem.getPosition(), AdAction.show));
                            // Non-admob views are forced to 300 dp wide; addView has already given
                            // the view layout params, so these reads are not null.
                            int width = AppLovinSdkUtils.dpToPx(host, 300);
                            int height = AppLovinSdkUtils.dpToPx(host, 250 - (int) LinkUtils.dpToPx(50.0f));
                            ViewGroup.LayoutParams widthParams = adView.getLayoutParams();
                            widthParams.width = width;
                            ViewGroup.LayoutParams heightParams = adView.getLayoutParams();
                            heightParams.height = height;
                        }
                        // The timestamp is set only after a view was placed, so a failed poll
                        // leaves the 11000 ms window unchanged.
                        host.lastTimestamp = System.currentTimeMillis();
                        AdRequestManager.INSTANCE.request(AdPlacement2.indexNPosition, host, null);
                    }
                }
            }
        }
        // Runs even when no ad was placed, so any invocation can empty the container.
        if (AdPlacement2.checkAdLimit(indexN)) {
            ((ActivityBinding) this.activity.getBinding()).adContainer.removeAllViews();
        }
        return Unit.INSTANCE;
    }
}
