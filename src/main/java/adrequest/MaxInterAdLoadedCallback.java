/*
 * Finishes the AdResult prepared by MaxInterAdLoadCoroutine once its MAX interstitial has loaded,
 * then resumes the continuation with it.
 */
package adrequest;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.system.all.alldownloader.adcore.bean.AdItem;

import ads.result.AdResult;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.functions.Function1;

import holders.PlacementHolder;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import logging.Logger;

// Caches the loaded interstitial and hands it to the waiting caller
public final class MaxInterAdLoadedCallback extends Lambda implements Function1 {
    public final AdResult result;
    public final MaxInterstitialAd interstitialAd;
    public final PlacementHolder placement;
    public final AdItem item;
    public final CancellableContinuation<AdResult> continuation;

    public MaxInterAdLoadedCallback(AdResult result, MaxInterstitialAd interstitialAd, PlacementHolder placement, AdItem item, CancellableContinuation<? super AdResult> continuation) {
        super(1);
        this.result = result;
        this.interstitialAd = interstitialAd;
        this.placement = placement;
        this.item = item;
        this.continuation = (CancellableContinuation<AdResult>) continuation;
    }

    @Override
    public Object invoke(Object maxAd) {
        AdResult adResult = result;
        // createdTime is stamped at load time, so AdManager's 50-minute freshness window starts
        // now rather than when the load was requested.
        adResult.maxInterstitialAd = interstitialAd;
        adResult.createdTime = System.currentTimeMillis();
        // Cached before resuming, so the result is in AdManager's list by the time the caller sees
        // it. Unlike the Google path, there is no check that the requesting scope is still active.
        AdManager.instance.addToCache(result);
        Logger.LogTree logTree = Logger.tree;
        String name = ((AdPlacement) placement.value).name();
        int pro = item.getPro();
        String id = item.getId();
        String platform = item.getPlatform();
        logTree.log(new StringBuilder().append(name)
                .append(" 加载成功 优先级").append(pro).append(" id==").append(id).append(" ")
                .append(platform).toString());
        continuation.resumeWith(result);
        return Unit.INSTANCE;
    }
}
