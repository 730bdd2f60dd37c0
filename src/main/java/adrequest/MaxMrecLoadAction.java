package adrequest;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.system.all.alldownloader.adcore.bean.AdItem;
import com.system.all.alldownloader.app.MyApplication;

import ads.result.AdResult;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import holders.PlacementHolder;
import app.consent.ResultHelper;

/**
 * Builds an MREC view for one AdItem, wires the load handlers into an AdResult and starts the
 * load. The result reaches the stored callback later, never through invokeSuspend's return value.
 */
@DebugMetadata(c = "com.system.all.alldownloader.adcore.MaxNativeAdLoader$loadAd$2$1", f = "MaxNativeAdLoader.kt", l = {}, m = "invokeSuspend")
public final class MaxMrecLoadAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdItem intrinsics;
    public final PlacementHolder holder;
    public final CancellableContinuation<AdResult> continuation;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultHelper.throwOnFailure(result);
        // The view is bound to whichever activity is MyApplication.currentActivity when invokeSuspend runs.
        MaxAdView adView = new MaxAdView(this.intrinsics.getId(), MaxAdFormat.MREC, MyApplication.currentActivity);
        AdResult adResult = new AdResult((AdPlacement) this.holder.value, this.intrinsics);
        adResult.onLoaded = new LoadedHandler(adResult, adView, this.holder, this.intrinsics, this.continuation);
        adResult.onLoadFailed = new FailedHandler(this.holder, this.intrinsics, this.continuation);
        // Both handlers are set on adResult before the listener is attached and loadAd starts,
        // because MaxAdListener2 skips any handler that is still null.
        adView.setListener(new MaxAdListener2(adResult, this.intrinsics));
        adView.loadAd();
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Each invoke call builds and runs a fresh instance, so every call creates its own MaxAdView.
        MaxMrecLoadAction action = new MaxMrecLoadAction(this.intrinsics, this.holder, this.continuation, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    public MaxMrecLoadAction(AdItem adItem, PlacementHolder placementHolder, CancellableContinuation<? super AdResult> resultCallback, Continuation<? super MaxMrecLoadAction> continuation) {
        super(2, (Continuation) continuation);
        this.intrinsics = adItem;
        this.holder = placementHolder;
        this.continuation = (CancellableContinuation<AdResult>) resultCallback;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MaxMrecLoadAction(this.intrinsics, this.holder, this.continuation, (Continuation) continuation);
    }
}
