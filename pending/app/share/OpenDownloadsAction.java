package app.share;

import com.system.all.alldownloader.ui.activity.IndexActivity;
import com.system.all.alldownloader.ui.activity.MyDownloadsActivity;

import aa.a_2;
import ba.h_2;

public final class OpenDownloadsAction extends h_2 implements a_2 {
    public final IndexActivity activity;

    public OpenDownloadsAction(IndexActivity indexActivity) {
        super(0);
        this.activity = indexActivity;
    }

    @Override // aa.a_2
    public Object b() {
        // No extras are passed, unlike the ins and tiktok actions.
        this.activity.openActivity(MyDownloadsActivity.class, false);
        return q9.n_2.a;
    }
}
