package adrequest;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.system.all.alldownloader.adcore.bean.AdItem;
import com.system.all.alldownloader.app.MyApplication;

import ads.result.AdResult;
import aa.p_2;
import ja.f_2;
import q9.n_2;
import u9.d_2;
import w9.e_2;
import w9.h_2;
import x1.g_2;
import app.consent.i_2;

/**
 * Builds an MREC view for one AdItem, wires the load handlers into an AdResult and starts the
 * load. The result reaches the stored callback later, never through h's return value.
 */
@e_2(c = "com.system.all.alldownloader.adcore.MaxNativeAdLoader$loadAd$2$1", f = "MaxNativeAdLoader.kt", l = {}, m = "invokeSuspend")
public final class MaxMrecLoadAction extends h_2 implements p_2 {
    public final AdItem intrinsics;
    public final g_2 holder;
    public final f_2<AdResult> continuation;

    @Override
    public final Object h(Object obj) {
        i_2.B(obj);
        // The view is bound to whichever activity is MyApplication.currentActivity when h runs.
        MaxAdView adView = new MaxAdView(this.intrinsics.getId(), MaxAdFormat.MREC, MyApplication.currentActivity);
        AdResult adResult = new AdResult((AdPlacement) this.holder.a, this.intrinsics);
        adResult.onLoaded = new LoadedHandler(adResult, adView, this.holder, this.intrinsics, this.continuation);
        adResult.onLoadFailed = new FailedHandler(this.holder, this.intrinsics, this.continuation);
        // Both handlers are set on adResult before the listener is attached and loadAd starts,
        // because MaxAdListener2 skips any handler that is still null.
        adView.setListener(new MaxAdListener2(adResult, this.intrinsics));
        adView.loadAd();
        return n_2.a;
    }

    @Override
    public Object j(Object obj, Object obj2) {
        // Each j call builds and runs a fresh instance, so every call creates its own MaxAdView.
        MaxMrecLoadAction action = new MaxMrecLoadAction(this.intrinsics, this.holder, this.continuation, (d_2) obj2);
        n_2 unit = n_2.a;
        action.h(unit);
        return unit;
    }

    public MaxMrecLoadAction(AdItem adItem, g_2 placementHolder, f_2<? super AdResult> resultCallback, d_2<? super MaxMrecLoadAction> continuation) {
        super(2, (d_2) continuation);
        this.intrinsics = adItem;
        this.holder = placementHolder;
        this.continuation = (f_2<AdResult>) resultCallback;
    }

    @Override
    public final d_2<n_2> a(Object obj, d_2<?> continuation) {
        return (d_2<n_2>) (d_2) new MaxMrecLoadAction(this.intrinsics, this.holder, this.continuation, (d_2) continuation);
    }
}
