package app.share;

import android.view.View;

import androidx.lifecycle.v_2;

import com.system.all.alldownloader.app.MyApplication;
import com.system.all.alldownloader.ui.activity.IndexActivity;
import databinding.ActivityBinding;

/**
 * Both kinds drive the same redDot: kind 0 combines the observed value with secondaryBadge, any
 * other kind with primaryBadge.
 */
public final class RedDotObserver implements v_2 {
    public final int kind;
    public final IndexActivity owner;

    public RedDotObserver(IndexActivity indexActivity, int kind) {
        this.kind = kind;
        this.owner = indexActivity;
    }

    @Override // androidx.lifecycle.v_2
    public final void a(Object obj) {
        boolean visible;
        int kind = this.kind;
        if (kind == 0) {
            IndexActivity indexActivity = this.owner;
            Boolean flag = (Boolean) obj;
            int noFlag = IndexActivity.NO_FLAG;
            x.d_2.j(indexActivity, "this$0");
            View redDot = ((ActivityBinding) indexActivity.getBinding()).redDot;
            x.d_2.i(redDot, "binding.redDot");
            // The dot shows when either the other badge or the observed value is Boolean.TRUE.
            if (x.d_2.e(MyApplication.getInstance().secondaryBadge.d(), Boolean.TRUE) || x.d_2.e(flag, Boolean.TRUE)) {
                visible = true;
            } else {
                visible = false;
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so a hidden dot takes no layout space.
            redDot.setVisibility(visible ? 0 : 8);
        } else {
            IndexActivity indexActivity = this.owner;
            Boolean flag = (Boolean) obj;
            int noFlag = IndexActivity.NO_FLAG;
            x.d_2.j(indexActivity, "this$0");
            View redDot = ((ActivityBinding) indexActivity.getBinding()).redDot;
            x.d_2.i(redDot, "binding.redDot");
            if (x.d_2.e(MyApplication.getInstance().primaryBadge.d(), Boolean.TRUE) || x.d_2.e(flag, Boolean.TRUE)) {
                visible = true;
            } else {
                visible = false;
            }
            redDot.setVisibility(visible ? 0 : 8);
        }
    }
}
