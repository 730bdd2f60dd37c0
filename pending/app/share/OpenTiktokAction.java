package app.share;

import android.os.Bundle;

import com.system.all.alldownloader.ui.activity.IndexActivity;
import com.system.all.alldownloader.ui.activity.MainActivity;

import aa.a_2;
import ba.h_2;

/**
 * Same as OpenMainAction; only the pageIndex value in args differs.
 */
public final class OpenTiktokAction extends h_2 implements a_2 {
    public final IndexActivity activity;
    public final Bundle args;

    public OpenTiktokAction(IndexActivity indexActivity, Bundle bundle) {
        super(0);
        this.activity = indexActivity;
        this.args = bundle;
    }

    @Override // aa.a_2
    public Object b() {
        // Opens the same MainActivity as OpenMainAction, with these args.
        this.activity.openActivityWithExtras(MainActivity.class, this.args, false);
        return q9.n_2.a;
    }
}
