package adrequest;

import com.applovin.mediation.MaxError;
import com.system.all.alldownloader.adcore.bean.AdItem;

import ads.result.AdResult;
import aa.p_2;
import ba.h_2;
import ja.f_2;
import logging.Logger;
import q9.n_2;
import x1.g_2;
import app.consent.i_2;

/**
 * Runs after a failed MREC load. The callback receives null rather than an AdResult, so callers
 * must treat null as "no ad".
 */
public final class FailedHandler extends h_2 implements p_2 {
    public final g_2 holder;
    public final AdItem adItem;
    public final f_2<AdResult> continuation;

    public FailedHandler(g_2 placementHolder, AdItem adItem, f_2<? super AdResult> resultCallback) {
        super(2);
        this.holder = placementHolder;
        this.adItem = adItem;
        this.continuation = (f_2<AdResult>) resultCallback;
    }

    @Override
    public Object j(Object obj, Object obj2) {
        MaxError maxError = (MaxError) obj2;
        try {
            // maxError may be null; its message is then logged as the text "null".
            Logger.instance.log(((AdPlacement) this.holder.a).name() + " " + (maxError == null ? null : maxError.getMessage()) + " adItem.priority=" + this.adItem.getPro() + " " + this.adItem.getPlatform());
            // Throwables from logging or delivery go to i_2.f.
            this.continuation.g(null);
        } catch (Throwable th) {
            i_2.f(th);
        }
        return n_2.a;
    }
}
