/*
 * Starts a Google native ad load for one AdItem as a coroutine block and wires the callbacks that
 * later complete the caller's continuation. invokeSuspend creates an AdResult for the placement in
 * holder and sets its retryAction to a NullResume on the same continuation. It then builds an
 * AdLoader: the native-ad listener delivers the AdResult on success, and the ad listener is the
 * AdResult's inner GoogleAdListener. Both invoke and create copy the captured holder, item, flag,
 * continuation and scope into a new instance. The continuation is resumed only by those listeners
 * or the retry action.
 */
package adrequest;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.system.all.alldownloader.adcore.bean.AdItem;
import com.system.all.alldownloader.app.MyApplication;

import ads.result.AdResult;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;
import logging.Logger;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import holders.PlacementHolder;
import app.consent.ResultHelper;

@DebugMetadata(c = "com.system.all.alldownloader.adcore.NativeAdLoader$loadAd$2$1", f = "NativeAdLoader.kt", l = {}, m = "invokeSuspend")
public final class NativeLoadAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Its value is cast to AdPlacement wherever it is read, so it must hold an AdPlacement by the
    // time the block runs.
    public final PlacementHolder holder;
    public final AdItem intrinsics;
    // when set, the placement name is logged around each loading step
    public final boolean debugLog;
    public final CancellableContinuation<AdResult> continuation;
    // Only passed on to NativeAdLoadedListener, which checks that it is still active before
    // delivering a loaded ad.
    public final CoroutineScope scope;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultHelper.throwOnFailure(result);
        AdResult adResult = new AdResult((AdPlacement) this.holder.value, this.intrinsics);
        if (this.debugLog) {
            Logger.instance.log(((AdPlacement) this.holder.value).name());
        }
        // The retry action resumes the continuation with null. It is set before the loader exists,
        // so it is in place before any listener can fire.
        adResult.retryAction = new NullResume(this.continuation);
        if (this.debugLog) {
            Logger.instance.log(((AdPlacement) this.holder.value).name());
        }
        if (this.debugLog) {
            Logger.instance.log(((AdPlacement) this.holder.value).name());
        }
        // The loader takes the application instance as its context, not an activity, and uses
        // default NativeAdOptions.
        AdLoader adLoaderBuild = new AdLoader.Builder(MyApplication.getInstance(), this.intrinsics.getId()).forNativeAd(new NativeAdLoadedListener(this.debugLog, this.holder, this.scope, this.intrinsics, adResult, this.continuation)).withAdListener(adResult.new GoogleAdListener(this.intrinsics)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        // Only starts the request; the result arrives later through the listeners, never through
        // invokeSuspend's return value.
        adLoaderBuild.loadAd(new AdRequest.Builder().build());
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Each invoke call builds and runs a fresh instance, so every call issues its own ad request.
        NativeLoadAction action = new NativeLoadAction(this.holder, this.intrinsics, this.debugLog, this.continuation, this.scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    public NativeLoadAction(PlacementHolder placementHolder, AdItem adItem, boolean z, CancellableContinuation<? super AdResult> resultCallback, CoroutineScope coroutineScope, Continuation<? super NativeLoadAction> continuation) {
        super(2, (Continuation) continuation);
        this.holder = placementHolder;
        this.intrinsics = adItem;
        this.debugLog = z;
        this.continuation = (CancellableContinuation<AdResult>) resultCallback;
        this.scope = coroutineScope;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new NativeLoadAction(this.holder, this.intrinsics, this.debugLog, this.continuation, this.scope, (Continuation) continuation);
    }
}
