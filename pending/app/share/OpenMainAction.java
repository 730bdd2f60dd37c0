package app.share;

import android.os.Bundle;

import com.system.all.alldownloader.ui.activity.IndexActivity;
import com.system.all.alldownloader.ui.activity.MainActivity;

import aa.a_2;
import ba.h_2;

/**
 * Keeps the target activity and extras until b() is called, so opening can wait for the caller.
 */
public final class OpenMainAction extends h_2 implements a_2 {
    public final IndexActivity activity;
    public final Bundle args;

    public OpenMainAction(IndexActivity indexActivity, Bundle bundle) {
        super(0);
        this.activity = indexActivity;
        this.args = bundle;
    }

    @Override // aa.a_2
    public Object b() {
        // The pageIndex inside args decides which page MainActivity shows.
        this.activity.openActivityWithExtras(MainActivity.class, this.args, false);
        return q9.n_2.a;
    }
}
