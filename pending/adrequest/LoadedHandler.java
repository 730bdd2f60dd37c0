package adrequest;

import com.applovin.mediation.ads.MaxAdView;
import com.system.all.alldownloader.adcore.bean.AdItem;

import ads.result.AdResult;
import aa.l_2;
import ba.h_2;
import ja.f_2;
import logging.Logger;
import q9.n_2;
import x1.g_2;
import app.consent.i_2;

/**
 * Runs after a successful MREC load. It stamps the result and stores the view, then caches the
 * result and hands it to the callback.
 */
public final class LoadedHandler extends h_2 implements l_2 {
    public final AdResult adResult;
    public final MaxAdView view;
    public final g_2 holder;
    public final AdItem adItem;
    public final f_2<AdResult> continuation;

    public LoadedHandler(AdResult adResult, MaxAdView maxAdView, g_2 placementHolder, AdItem adItem, f_2<? super AdResult> resultCallback) {
        super(1);
        this.adResult = adResult;
        this.view = maxAdView;
        this.holder = placementHolder;
        this.adItem = adItem;
        this.continuation = (f_2<AdResult>) resultCallback;
    }

    @Override
    public Object r(Object obj) {
        // Any throwable from logging, caching or delivery goes to i_2.f and never propagates into
        // onAdLoaded.
        try {
            this.adResult.createdTime = System.currentTimeMillis();
            this.adResult.adView = this.view;
            Logger.instance.log(((AdPlacement) this.holder.a).name() + " \u52a0\u8f7d\u6210\u529f \u4f18\u5148\u7ea7" + this.adItem.getPro() + " id==" + this.adItem.getId() + " " + this.adItem.getPlatform());
            // The result is added to the cache before the callback receives it.
            AdManager.instance.addToCache(this.adResult);
            this.continuation.g(this.adResult);
        } catch (Throwable th) {
            i_2.f(th);
        }
        return n_2.a;
    }
}
