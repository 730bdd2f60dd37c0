/*
 * Receives a loaded Google native ad for one AdItem and hands it to the coroutine that started the
 * load. NativeLoadAction builds it with the AdResult and the caller's scope and continuation. On
 * success it stamps the load time, stores the NativeAd in the AdResult, adds the result to
 * AdManager's cache and resumes the continuation with it. The debugLog flag only adds
 * placement-name log lines before and after this work.
 */
package adrequest;

import com.google.android.gms.ads.nativead.NativeAd;
import com.system.all.alldownloader.adcore.bean.AdItem;

import ads.result.AdResult;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;
import logging.Logger;
import kotlinx.coroutines.CoroutineScopeKt;
import holders.PlacementHolder;
import app.consent.ResultHelper;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final boolean debugLog;
    public final PlacementHolder holder;
    public final CoroutineScope scope;
    public final AdItem adItem;
    public final AdResult adResult;
    public final CancellableContinuation<AdResult> continuation;

    public NativeAdLoadedListener(boolean z, PlacementHolder placementHolder, CoroutineScope coroutineScope, AdItem adItem, AdResult adResult, CancellableContinuation<? super AdResult> continuation) {
        this.debugLog = z;
        this.holder = placementHolder;
        this.scope = coroutineScope;
        this.adItem = adItem;
        this.adResult = adResult;
        this.continuation = (CancellableContinuation<AdResult>) continuation;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        if (this.debugLog) {
            Logger.instance.log(((AdPlacement) this.holder.value).name());
        }
        // Only when CoroutineScopeKt.isActive(scope) returns true is the ad stored, cached and delivered. Otherwise
        // the NativeAd is dropped and the callback is not called from here.
        if (CoroutineScopeKt.isActive(this.scope)) {
            Logger.instance.log(((AdPlacement) this.holder.value).name() + " 加载成功 优先级" + this.adItem.getPro() + " id==" + this.adItem.getId());
            this.adResult.createdTime = System.currentTimeMillis();
            this.adResult.nativeAd = nativeAd;
            // Caching comes before the resume, so the result is already in the cache when the
            // waiting coroutine receives it.
            AdManager.instance.addToCache(this.adResult);
            // A throwable from resumeWith goes to ResultHelper.createFailure instead of leaving
            // onNativeAdLoaded. By then the ad is already cached.
            try {
                this.continuation.resumeWith(this.adResult);
            } catch (Throwable th) {
                ResultHelper.createFailure(th);
            }
        }
        if (this.debugLog) {
            Logger.instance.log(((AdPlacement) this.holder.value).name());
        }
    }
}
