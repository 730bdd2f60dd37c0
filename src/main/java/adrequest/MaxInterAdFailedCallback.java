/*
 * Function2 invoked with an ad unit id and a MaxError when an AppLovin MAX interstitial load
 * fails. It logs the placement, error message, item priority and platform, then resumes the
 * waiting continuation with null. Nothing is cached on this path.
 */
package adrequest;

import com.applovin.mediation.MaxError;
import com.system.all.alldownloader.adcore.bean.AdItem;

import ads.result.AdResult;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.functions.Function2;

import holders.PlacementHolder;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import logging.Logger;

// Reports a failed interstitial load to the waiting caller
public final class MaxInterAdFailedCallback extends Lambda implements Function2 {
    public final PlacementHolder placement;
    public final AdItem item;
    public final CancellableContinuation<AdResult> continuation;

    public MaxInterAdFailedCallback(PlacementHolder placement, AdItem item, CancellableContinuation<? super AdResult> continuation) {
        super(2);
        this.placement = placement;
        this.item = item;
        this.continuation = (CancellableContinuation<AdResult>) continuation;
    }

    @Override
    public Object invoke(Object adUnitId, Object error) {
        MaxError maxError = (MaxError) error;
        Logger.LogTree logTree = Logger.tree;
        String name = ((AdPlacement) placement.value).name();
        // The error may be null; StringBuilder then writes "null" as the message.
        String message = maxError == null ? null : maxError.getMessage();
        int pro = item.getPro();
        String platform = item.getPlatform();
        logTree.log(new StringBuilder().append(name).append(" 加载失败 ").append(message)
                .append(" adItem.priority=").append(pro).append(" ").append(platform).toString());
        // The caller receives null rather than an AdResult for this item.
        continuation.resumeWith(null);
        return Unit.INSTANCE;
    }
}
