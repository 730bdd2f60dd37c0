/*
 * Deferred action, run as a no-argument function, that opens MyDownloadsActivity from the held
 * IndexActivity and returns Unit; IndexClickListener hands it to loadInterstitialAd.
 */
package app.share;

import kotlin.Unit;
import com.system.all.alldownloader.ui.activity.IndexActivity;
import com.system.all.alldownloader.ui.activity.MyDownloadsActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenDownloadsAction extends Lambda<Unit> implements Function0<Unit> {
    public final IndexActivity activity;

    public OpenDownloadsAction(IndexActivity indexActivity) {
        super(0);
        this.activity = indexActivity;
    }

    @Override // aa.a_2
    public Unit invoke() {
        this.activity.openActivity(MyDownloadsActivity.class, false);
        return Unit.INSTANCE;
    }
}
