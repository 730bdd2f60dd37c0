package adrequest;

import androidx.activity.b_2;

import com.applovin.mediation.MaxError;
import com.system.all.alldownloader.adcore.bean.AdItem;

import ads.result.AdResult;

import coroutines.ResultCallback;

import functions.Function2;

import holders.PlacementHolder;

import lambdas.Lambda;

import lang.Unit;

import logging.Logger;

// Reports a failed interstitial load to the waiting caller
public final class MaxInterAdFailedCallback extends Lambda implements Function2 {
    public final PlacementHolder placement;
    public final AdItem item;
    public final ResultCallback<AdResult> callback;

    public MaxInterAdFailedCallback(PlacementHolder placement, AdItem item, ResultCallback<? super AdResult> callback) {
        super(2);
        this.placement = placement;
        this.item = item;
        this.callback = (ResultCallback<AdResult>) callback;
    }

    @Override
    public Object invoke(Object adUnitId, Object error) {
        MaxError maxError = (MaxError) error;
        Logger.LogTree logTree = Logger.tree;
        String name = ((AdPlacement) placement.value).name();
        String message = maxError == null ? null : maxError.getMessage();
        int pro = item.getPro();
        String platform = item.getPlatform();
        logTree.log(b_2.a(new StringBuilder().append(name).append(" 加载失败 ").append(message)
                .append(" adItem.priority=").append(pro), " ", platform));
        // Failure reports null, matching the Google path.
        callback.onResult(null);
        return Unit.INSTANCE;
    }
}
