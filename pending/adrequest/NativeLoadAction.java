package adrequest;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.system.all.alldownloader.adcore.bean.AdItem;
import com.system.all.alldownloader.app.MyApplication;

import ads.result.AdResult;
import aa.p_2;
import ja.f_2;
import ja.w_2;
import logging.Logger;
import q9.n_2;
import u9.d_2;
import w9.e_2;
import w9.h_2;
import x1.g_2;
import app.consent.i_2;

/**
 * Loads one Google native ad for the AdItem's id. Success is handled by NativeAdLoadedListener.
 * The same adResult is shared with AdListenerImpl, so both listeners report on one object.
 */
@e_2(c = "com.system.all.alldownloader.adcore.NativeAdLoader$loadAd$2$1", f = "NativeAdLoader.kt", l = {}, m = "invokeSuspend")
public final class NativeLoadAction extends h_2 implements p_2 {
    public final g_2 holder;
    public final AdItem intrinsics;
    // when set, the placement name is logged around each loading step
    public final boolean debugLog;
    public final f_2<AdResult> continuation;
    public final w_2 scope;

    @Override
    public final Object h(Object obj) {
        i_2.B(obj);
        AdResult adResult = new AdResult((AdPlacement) this.holder.a, this.intrinsics);
        if (this.debugLog) {
            Logger.instance.log(((AdPlacement) this.holder.a).name());
        }
        // retryAction is set before the load starts, so it is in place whenever a load callback
        // fires. Running it hands null to the callback.
        adResult.retryAction = new NullResume(this.continuation);
        if (this.debugLog) {
            Logger.instance.log(((AdPlacement) this.holder.a).name());
        }
        if (this.debugLog) {
            Logger.instance.log(((AdPlacement) this.holder.a).name());
        }
        // The loader takes the application instance rather than an activity, and uses default
        // native options.
        AdLoader adLoaderBuild = new AdLoader.Builder(MyApplication.getInstance(), this.intrinsics.getId()).forNativeAd(new NativeAdLoadedListener(this.debugLog, this.holder, this.scope, this.intrinsics, adResult, this.continuation)).withAdListener(adResult.new AdListenerImpl(this.intrinsics)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        // Only starts the request; the result arrives later through the listeners, never through
        // h's return value.
        adLoaderBuild.loadAd(new AdRequest.Builder().build());
        return n_2.a;
    }

    @Override
    public Object j(Object obj, Object obj2) {
        // Each j call builds and runs a fresh instance, so every call issues its own ad request.
        NativeLoadAction action = new NativeLoadAction(this.holder, this.intrinsics, this.debugLog, this.continuation, this.scope, (d_2) obj2);
        n_2 unit = n_2.a;
        action.h(unit);
        return unit;
    }

    // z becomes debugLog. scope is passed to NativeAdLoadedListener, where a check on it decides
    // whether the ad is delivered.
    public NativeLoadAction(g_2 placementHolder, AdItem adItem, boolean z, f_2<? super AdResult> resultCallback, w_2 coroutineScope, d_2<? super NativeLoadAction> continuation) {
        super(2, (d_2) continuation);
        this.holder = placementHolder;
        this.intrinsics = adItem;
        this.debugLog = z;
        this.continuation = (f_2<AdResult>) resultCallback;
        this.scope = coroutineScope;
    }

    @Override
    public final d_2<n_2> a(Object obj, d_2<?> continuation) {
        return (d_2<n_2>) (d_2) new NativeLoadAction(this.holder, this.intrinsics, this.debugLog, this.continuation, this.scope, (d_2) continuation);
    }
}
