/*
 * Observes a Boolean and shows or hides the index screen's red dot. The dot is visible when either
 * the observed value or one application-wide badge value is TRUE. Kind 0 pairs the observed value
 * with secondaryBadge and any other kind with primaryBadge, so two observers can each watch one
 * badge and check the other.
 */
package app.share;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.lifecycle.Observer;

import com.system.all.alldownloader.app.MyApplication;
import com.system.all.alldownloader.ui.activity.IndexActivity;
import databinding.ActivityBinding;

public final class RedDotObserver implements Observer<Boolean> {
    public final int kind;
    public final IndexActivity owner;

    public RedDotObserver(IndexActivity indexActivity, int kind) {
        this.kind = kind;
        this.owner = indexActivity;
    }

    @Override // androidx.lifecycle.v_2
    public final void onChanged(Boolean obj) {
        boolean visible;
        int kind = this.kind;
        if (kind == 0) {
            IndexActivity indexActivity = this.owner;
            Boolean flag = (Boolean) obj;
            int noFlag = IndexActivity.NO_FLAG;
            Intrinsics.checkNotNullParameter(indexActivity, "this$0");
            View redDot = ((ActivityBinding) indexActivity.getBinding()).redDot;
            Intrinsics.checkNotNullExpressionValue(redDot, "binding.redDot");
            // A null observed or badge value counts as false, since only Boolean.TRUE matches.
            // Example: observed false and secondaryBadge TRUE still shows the dot.
            if (Intrinsics.areEqual(MyApplication.getInstance().secondaryBadge.getValue(), Boolean.TRUE) || Intrinsics.areEqual(flag, Boolean.TRUE)) {
                visible = true;
            } else {
                visible = false;
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden dot takes no layout space.
            redDot.setVisibility(visible ? 0 : 8);
        } else {
            IndexActivity indexActivity = this.owner;
            Boolean flag = (Boolean) obj;
            int noFlag = IndexActivity.NO_FLAG;
            Intrinsics.checkNotNullParameter(indexActivity, "this$0");
            View redDot = ((ActivityBinding) indexActivity.getBinding()).redDot;
            Intrinsics.checkNotNullExpressionValue(redDot, "binding.redDot");
            if (Intrinsics.areEqual(MyApplication.getInstance().primaryBadge.getValue(), Boolean.TRUE) || Intrinsics.areEqual(flag, Boolean.TRUE)) {
                visible = true;
            } else {
                visible = false;
            }
            redDot.setVisibility(visible ? 0 : 8);
        }
    }
}
