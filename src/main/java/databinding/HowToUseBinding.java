/*
 * Holds the how-to screen's views as final fields, each found by the activity and passed in. The
 * class is not final so the downloads screen's binding can extend it and reuse the same set of
 * views. getRoot returns the ConstraintLayout the activity shows.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewBindingHolder;

/** The views of activity_how_to_use (HowToUseActivity.createBinding looks them up). */
public class HowToUseBinding implements ViewBindingHolder {
    private final ConstraintLayout root;
    public final ImageView back;
    public final FrameLayout frameLayout;
    public final LinearLayout insLayout;
    public final View insLine;
    public final TextView insTextView;
    /**
     * Typed as a CardView to match the layout, so code that treats this field as a LinearLayout
     * would fail.
     */
    public final CardView linearLayout;
    public final ImageView rightIcon;
    public final LinearLayout tiktokLayout;
    public final View tiktokLine;
    public final TextView tiktokTextView;
    public final TextView title;
    public final ConstraintLayout toolbar;

    /**
     * Stores the thirteen views exactly as given, with no null checks, so any view the caller
     * could not find stays null in its field.
     */
    public HowToUseBinding(ConstraintLayout root, ImageView back, FrameLayout frameLayout, LinearLayout insLayout,
            View insLine, TextView insTextView, CardView linearLayout, ImageView rightIcon, LinearLayout tiktokLayout,
            View tiktokLine, TextView tiktokTextView, TextView title, ConstraintLayout toolbar) {
        this.root = root;
        this.back = back;
        this.frameLayout = frameLayout;
        this.insLayout = insLayout;
        this.insLine = insLine;
        this.insTextView = insTextView;
        this.linearLayout = linearLayout;
        this.rightIcon = rightIcon;
        this.tiktokLayout = tiktokLayout;
        this.tiktokLine = tiktokLine;
        this.tiktokTextView = tiktokTextView;
        this.title = title;
        this.toolbar = toolbar;
    }

    /**
     * The return type is narrowed to ConstraintLayout, so callers that need the layout's own type
     * need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
