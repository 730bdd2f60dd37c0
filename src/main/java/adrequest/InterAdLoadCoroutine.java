/*
 * Coroutine body that starts one Google Mobile Ads interstitial load for an AdItem at a placement
 * and reports the outcome through a CancellableContinuation. invokeSuspend only starts the load
 * and returns Unit at once. A load callback later resumes the continuation: with null on failure,
 * or with a new AdResult on success after adding it to AdManager's cache. The request, item,
 * placement, scope and continuation live in fields that create copies into each new instance. The
 * debug flag only adds logs of the placement name.
 */
package adrequest;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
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

import checks.Preconditions;

import kotlin.Unit;

import logging.Logger;

import kotlinx.coroutines.CoroutineScopeKt;

@DebugMetadata(c = "com.system.all.alldownloader.adcore.InterAdLoader$loadAd$2$1", f = "InterAdLoader.kt", l = {}, m = "invokeSuspend")
public final class InterAdLoadCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Resumed by one of the two load callbacks. It is never resumed if the ad loads after the
    // scope has stopped being active.
    public final CancellableContinuation<AdResult> $callback;
    public final boolean $debug;
    public final AdRequest $request;
    public final AdItem item;
    public final PlacementHolder $placement;
    // Checked when the ad arrives, to decide whether it is still delivered.
    public final CoroutineScope $scope;

    public InterAdLoadCoroutine(boolean z, PlacementHolder placementHolder, AdItem adItem, AdRequest adRequest, CoroutineScope coroutineScope, CancellableContinuation<? super AdResult> resultCallback, Continuation<? super InterAdLoadCoroutine> continuation) {
        // Arity 2 matches Function2: a scope and a continuation.
        super(2, (Continuation) continuation);
        this.$debug = z;
        this.$placement = placementHolder;
        this.item = adItem;
        this.$request = adRequest;
        this.$scope = coroutineScope;
        this.$callback = (CancellableContinuation<AdResult>) resultCallback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InterAdLoadCoroutine(this.$debug, this.$placement, this.item, this.$request, this.$scope, this.$callback, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Creates the instance for this continuation and runs its body with Unit as the starting
        // result.
        return ((InterAdLoadCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultHelper.throwOnFailure(obj);
        if (this.$debug) {
            Logger.tree.log(((AdPlacement) this.$placement.value).name());
        }
        // Uses the application instance as context and the item's getId() as the ad unit. The call
        // returns before loading finishes, so results arrive only through this callback.
        InterstitialAd.load(MyApplication.getInstance(), this.item.getId(), this.$request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Preconditions.checkNotNullParameter(loadAdError, "p0");
                if ($debug) {
                    Logger.tree.log(((AdPlacement) $placement.value).name());
                }
                Logger.LogTree logTree = Logger.tree;
                logTree.log(new StringBuilder().append(((AdPlacement) $placement.value).name()).append(' ').append(loadAdError.getMessage()).append(" adItem.priority=").append(item.getPro()).toString());
                // Resumes the waiting caller with null instead of an AdResult; nothing is added to
                // the cache on this path.
                $callback.resumeWith(null);
                if ($debug) {
                    logTree.log(((AdPlacement) $placement.value).name());
                }
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Preconditions.checkNotNullParameter(interstitialAd, "interstitialAd");
                if ($debug) {
                    Logger.tree.log(((AdPlacement) $placement.value).name());
                }
                if ($debug) {
                    Logger.tree.log(((AdPlacement) $placement.value).name());
                }
                // Only deliver the ad while the requesting scope is still active
                if (CoroutineScopeKt.isActive($scope)) {
                    // When the scope is inactive this block is skipped: the ad is not cached and
                    // the continuation is not resumed.
                    Logger.LogTree logTree = Logger.tree;
                    AdPlacement adPlacement = (AdPlacement) $placement.value;
                    AdItem adItem = item;
                    logTree.log(adPlacement.name() + " 加载成功 优先级" + adItem.getPro() + " id==" + adItem.getId());
                    // The result ties together the placement, the item and the loaded ad. It is
                    // cached before the caller resumes, so any result the caller receives is
                    // already in AdManager's list.
                    AdResult adResult = new AdResult((AdPlacement) $placement.value, item);
                    adResult.interstitialAd = interstitialAd;
                    AdManager.instance.addToCache(adResult);
                    $callback.resumeWith(adResult);
                }
                if ($debug) {
                    Logger.tree.log(((AdPlacement) $placement.value).name());
                }
            }
        });
        return Unit.INSTANCE;
    }
}
