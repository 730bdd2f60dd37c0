package adrequest;

import com.google.android.gms.ads.nativead.NativeAd;
import com.system.all.alldownloader.adcore.bean.AdItem;

import ads.result.AdResult;
import ja.f_2;
import ja.w_2;
import logging.Logger;
import o7.u_2;
import x1.g_2;
import app.consent.i_2;

/**
 * Receives a loaded native ad for one AdItem and fills in the shared adResult before caching and
 * delivering it.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final boolean debugLog;
    public final g_2 holder;
    public final w_2 scope;
    public final AdItem adItem;
    public final AdResult adResult;
    public final f_2<AdResult> continuation;

    public NativeAdLoadedListener(boolean z, g_2 placementHolder, w_2 coroutineScope, AdItem adItem, AdResult adResult, f_2<? super AdResult> resultCallback) {
        this.debugLog = z;
        this.holder = placementHolder;
        this.scope = coroutineScope;
        this.adItem = adItem;
        this.adResult = adResult;
        this.continuation = (f_2<AdResult>) resultCallback;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        if (this.debugLog) {
            Logger.instance.log(((AdPlacement) this.holder.a).name());
        }
        // Only when u_2.q(scope) returns true is the ad stored, cached and delivered. Otherwise
        // the NativeAd is dropped and the callback is not called from here.
        if (u_2.q(this.scope)) {
            Logger.instance.log(((AdPlacement) this.holder.a).name() + " 加载成功 优先级" + this.adItem.getPro() + " id==" + this.adItem.getId());
            // The timestamp and the ad are set before caching, so the cached entry is already
            // complete.
            this.adResult.createdTime = System.currentTimeMillis();
            this.adResult.nativeAd = nativeAd;
            AdManager.instance.addToCache(this.adResult);
            // Only delivery is wrapped; a throwable from logging or caching still reaches the
            // caller of onNativeAdLoaded.
            try {
                this.continuation.g(this.adResult);
            } catch (Throwable th) {
                i_2.f(th);
            }
        }
        if (this.debugLog) {
            Logger.instance.log(((AdPlacement) this.holder.a).name());
        }
    }
}
