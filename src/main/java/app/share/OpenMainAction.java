/*
 * Deferred action that, when invoked, opens MainActivity from the held IndexActivity with the
 * stored bundle as extras; IndexClickListener builds it with a pageIndex of DownloadType.ins.
 */
package app.share;

import kotlin.Unit;
import android.os.Bundle;

import com.system.all.alldownloader.ui.activity.IndexActivity;
import com.system.all.alldownloader.ui.activity.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenMainAction extends Lambda<Unit> implements Function0<Unit> {
    public final IndexActivity activity;
    public final Bundle args;

    public OpenMainAction(IndexActivity indexActivity, Bundle bundle) {
        super(0);
        this.activity = indexActivity;
        this.args = bundle;
    }

    @Override // aa.a_2
    public Unit invoke() {
        // The bundle is held by reference, so any change made to it before invoke is what gets
        // passed on.
        this.activity.openActivityWithExtras(MainActivity.class, this.args, false);
        return Unit.INSTANCE;
    }
}
