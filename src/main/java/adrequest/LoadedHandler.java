/*
 * Completes a successful MAX MREC load as the AdResult.onLoaded function, which
 * MaxAdListener2.onAdLoaded calls. It stamps the load time and attaches the MaxAdView that
 * MaxMrecLoadAction built. It then logs the placement with the AdItem's priority, id and platform,
 * adds the result to AdManager's cache and resumes the waiting continuation with that AdResult.
 * The MaxAd argument is not used.
 */
package adrequest;

import com.applovin.mediation.ads.MaxAdView;
import com.system.all.alldownloader.adcore.bean.AdItem;

import ads.result.AdResult;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CancellableContinuation;
import logging.Logger;
import kotlin.Unit;
import holders.PlacementHolder;
import app.consent.ResultHelper;

public final class LoadedHandler extends Lambda implements Function1 {
    public final AdResult adResult;
    public final MaxAdView view;
    public final PlacementHolder holder;
    public final AdItem adItem;
    public final CancellableContinuation<AdResult> continuation;

    public LoadedHandler(AdResult adResult, MaxAdView maxAdView, PlacementHolder placementHolder, AdItem adItem, CancellableContinuation<? super AdResult> continuation) {
        super(1);
        this.adResult = adResult;
        this.view = maxAdView;
        this.holder = placementHolder;
        this.adItem = adItem;
        this.continuation = (CancellableContinuation<AdResult>) continuation;
    }

    @Override
    public Object invoke(Object maxAd) {
        // Any throwable from logging, caching or delivery goes to ResultHelper.createFailure and never propagates into
        // onAdLoaded.
        try {
            // The timestamp and view are set before caching, so the cached entry already carries
            // both.
            this.adResult.createdTime = System.currentTimeMillis();
            this.adResult.adView = this.view;
            Logger.instance.log(((AdPlacement) this.holder.value).name() + " \u52a0\u8f7d\u6210\u529f \u4f18\u5148\u7ea7" + this.adItem.getPro() + " id==" + this.adItem.getId() + " " + this.adItem.getPlatform());
            AdManager.instance.addToCache(this.adResult);
            // Caching comes first, so the result is already in the cache when the waiting
            // coroutine receives it.
            this.continuation.resumeWith(this.adResult);
        } catch (Throwable th) {
            ResultHelper.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
