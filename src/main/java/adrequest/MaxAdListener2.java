/*
 * Forwards AppLovin ad-view events for one AdItem to the callbacks stored in its AdResult. Load
 * success and failure go to onLoaded and onLoadFailed, which MaxMrecLoadAction sets to
 * LoadedHandler and FailedHandler so that the waiting coroutine resumes. A hidden ad or a display
 * failure asks the result's AdPositionCallback to load a new ad for the same placement. Clicks are
 * counted in AdStatsStore. Collapse, expand and display events do nothing.
 */
package adrequest;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.system.all.alldownloader.adcore.bean.AdItem;

import ads.result.AdResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import logging.Logger;

public final class MaxAdListener2 implements MaxAdViewAdListener {
    public final AdResult adResult;
    public final AdItem adItem;

    public MaxAdListener2(AdResult adResult, AdItem adItem) {
        this.adResult = adResult;
        this.adItem = adItem;
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        AdStatsStore adStatsStore = AdStatsStore.instance;
        AdPlacement position = this.adItem.getPosition();
        AdAction adAction = AdAction.click;
        adStatsStore.recordAction(position, adAction);
        // The count is read after recordAction, so the logged number includes this click.
        Logger.instance.log(this.adItem.getPosition().name() + " \u5df2\u70b9\u51fb\u6b21\u6570" + adStatsStore.getPositionActionCount(this.adItem.getPosition(), adAction));
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        AdPositionCallback adPositionCallback = this.adResult.callback;
        // When the AdResult has no callback, this method and onAdHidden skip the reload entirely.
        if (adPositionCallback != null) {
            adPositionCallback.loadAd(this.adItem.getPosition());
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        AdPositionCallback adPositionCallback = this.adResult.callback;
        if (adPositionCallback != null) {
            adPositionCallback.loadAd(this.adItem.getPosition());
        }
    }

    @Override
    public void onAdLoadFailed(String str, MaxError maxError) {
        Logger.instance.log(this.adItem.getPosition().name() + " \u5e7f\u544a\u52a0\u8f7d\u5931\u8d25 " + this.adItem.getId());
        Function2 function2 = this.adResult.onLoadFailed;
        // With no onLoadFailed set, a failure is only logged and no waiting coroutine is resumed
        // from here.
        if (function2 != null) {
            function2.invoke(str, maxError);
        }
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Function1 function1 = this.adResult.onLoaded;
        // With no onLoaded set, the loaded ad is not stored or delivered by this listener.
        if (function1 != null) {
            function1.invoke(maxAd);
        }
    }
}
