/*
 * Deferred action that behaves the same as OpenMainAction: invoking it opens MainActivity with the
 * stored bundle as extras. Only the bundle differs, since IndexClickListener builds it with
 * pageIndex set to DownloadType.tiktok.
 */
package app.share;

import kotlin.Unit;
import android.os.Bundle;

import com.system.all.alldownloader.ui.activity.IndexActivity;
import com.system.all.alldownloader.ui.activity.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenTiktokAction extends Lambda<Unit> implements Function0<Unit> {
    public final IndexActivity activity;
    public final Bundle args;

    public OpenTiktokAction(IndexActivity indexActivity, Bundle bundle) {
        super(0);
        this.activity = indexActivity;
        this.args = bundle;
    }

    @Override // aa.a_2
    public Unit invoke() {
        this.activity.openActivityWithExtras(MainActivity.class, this.args, false);
        return Unit.INSTANCE;
    }
}
