package app.share;

import com.system.all.alldownloader.ui.activity.IndexActivity;

import java.util.Objects;

import aa.a_2;
import ba.h_2;

public final class LaunchIndexAdAction extends h_2 implements a_2 {
    public final IndexActivity activity;

    public LaunchIndexAdAction(IndexActivity indexActivity) {
        super(0);
        this.activity = indexActivity;
    }

    @Override // aa.a_2
    public Object b() {
        IndexActivity indexActivity = this.activity;
        int noFlag = IndexActivity.NO_FLAG;
        // Throws NullPointerException at once if the activity is null.
        Objects.requireNonNull(indexActivity);
        // A fresh ShowNativeAdJob is built on every call, with a null continuation.
        j7.d_2.y(o7.u_2.a(), null, 0, new ShowNativeAdJob(indexActivity, null), 3, null);
        return q9.n_2.a;
    }
}
