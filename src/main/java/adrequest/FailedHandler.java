/*
 * Reports a failed MAX ad load to the coroutine waiting for it. MaxMrecLoadAction stores it as
 * AdResult.onLoadFailed and MaxAdListener2.onAdLoadFailed invokes it. It logs the placement, the
 * error message and the AdItem's priority and platform, then resumes the continuation with null
 * instead of an AdResult.
 */
package adrequest;

import com.applovin.mediation.MaxError;
import com.system.all.alldownloader.adcore.bean.AdItem;

import ads.result.AdResult;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CancellableContinuation;
import logging.Logger;
import kotlin.Unit;
import holders.PlacementHolder;
import app.consent.ResultHelper;

public final class FailedHandler extends Lambda implements Function2 {
    public final PlacementHolder holder;
    public final AdItem adItem;
    public final CancellableContinuation<AdResult> continuation;

    public FailedHandler(PlacementHolder placementHolder, AdItem adItem, CancellableContinuation<? super AdResult> continuation) {
        super(2);
        this.holder = placementHolder;
        this.adItem = adItem;
        this.continuation = (CancellableContinuation<AdResult>) continuation;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The first argument, the ad unit string passed by onAdLoadFailed, is ignored. A null
        // error makes the log show the text null.
        MaxError maxError = (MaxError) obj2;
        try {
            Logger.instance.log(((AdPlacement) this.holder.value).name() + " " + (maxError == null ? null : maxError.getMessage()) + " adItem.priority=" + this.adItem.getPro() + " " + this.adItem.getPlatform());
            // Throwables from logging or delivery go to ResultHelper.createFailure.
            this.continuation.resumeWith(null);
        } catch (Throwable th) {
            ResultHelper.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
