/*
 * Coroutine body that starts one AppLovin MAX interstitial load for an AdItem at a placement. It
 * builds the MaxInterstitialAd and an AdResult up front, and stores MaxInterAdLoadedCallback and
 * MaxInterAdFailedCallback on the result, as the ones that resume the continuation. It registers
 * the result's inner MaxAdCallbacks as the ad's listener and calls loadAd. invokeSuspend returns
 * Unit right away.
 */
package adrequest;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.system.all.alldownloader.adcore.bean.AdItem;
import com.system.all.alldownloader.app.MyApplication;

import ads.result.AdResult;

import app.consent.ResultHelper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.functions.Function2;

import holders.PlacementHolder;

import kotlin.Unit;

@DebugMetadata(c = "com.system.all.alldownloader.adcore.MaxInterAdLoader$loadAd$2$1", f = "MaxInterAdLoader.kt", l = {}, m = "invokeSuspend")
public final class MaxInterAdLoadCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final CancellableContinuation<AdResult> $callback;
    public final AdItem $item;
    public final PlacementHolder $placement;

    public MaxInterAdLoadCoroutine(AdItem adItem, PlacementHolder placementHolder, CancellableContinuation<? super AdResult> resultCallback, Continuation<? super MaxInterAdLoadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$item = adItem;
        this.$placement = placementHolder;
        this.$callback = (CancellableContinuation<AdResult>) resultCallback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Fresh instance carrying the same item, placement and continuation.
        return (Continuation<Unit>) (Continuation) new MaxInterAdLoadCoroutine(this.$item, this.$placement, this.$callback, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((MaxInterAdLoadCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultHelper.throwOnFailure(obj);
        // The ad is bound to MyApplication.currentActivity as it is at this moment, not to the
        // application instance used by the Google path.
        MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(this.$item.getId(), MyApplication.currentActivity);
        // The result exists before loading so the callbacks can fill it in. It enters AdManager's
        // cache only from the loaded callback.
        AdResult adResult = new AdResult((AdPlacement) this.$placement.value, this.$item);
        MaxInterstitialAd maxInterstitialAd2 = maxInterstitialAd;
        AdItem adItem = this.$item;
        PlacementHolder placementHolder = this.$placement;
        CancellableContinuation<AdResult> resultCallback = this.$callback;
        adResult.onLoaded = new MaxInterAdLoadedCallback(adResult, maxInterstitialAd2, placementHolder, adItem, resultCallback);
        adResult.onLoadFailed = new MaxInterAdFailedCallback(placementHolder, adItem, resultCallback);
        // Lambdas and listener are set before loadAd, so they are in place before any load event
        // can arrive.
        maxInterstitialAd2.setListener(adResult.new MaxAdCallbacks());
        maxInterstitialAd2.loadAd();
        return Unit.INSTANCE;
    }
}
