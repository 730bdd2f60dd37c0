/*
 * Reuses the how-to screen's binding for the downloads screen, whose layout has the same views.
 * The constructor only forwards the thirteen views, in the same order, to the parent class.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of activity_my_downloads (MyDownloadsActivity.createBinding looks them up): the same
 * toolbar, tabs and frame as the how-to screen's.
 */
public final class MyDownloadsBinding extends HowToUseBinding {
    public MyDownloadsBinding(ConstraintLayout root, ImageView back, FrameLayout frameLayout, LinearLayout insLayout,
            View insLine, TextView insTextView, CardView linearLayout, ImageView rightIcon, LinearLayout tiktokLayout,
            View tiktokLine, TextView tiktokTextView, TextView title, ConstraintLayout toolbar) {
        // Arguments pass straight through in declaration order. Swapping two of the same type,
        // such as the two LinearLayouts or two of the TextViews, would still compile but bind the
        // wrong view.
        super(root, back, frameLayout, insLayout, insLine, insTextView, linearLayout, rightIcon, tiktokLayout,
                tiktokLine, tiktokTextView, title, toolbar);
    }
}
