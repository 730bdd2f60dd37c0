/*
 * Gives the preview screen its back button, toolbar and ViewPager2, found by the activity and
 * passed in. getRoot returns the ConstraintLayout root that is shown as the content.
 */
package databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import binding.ViewBindingHolder;

/** The views of activity_preview (PreviewActivity.createBinding looks them up). */
public final class PreviewBinding implements ViewBindingHolder {
    private final ConstraintLayout root;
    public final ImageView back;
    public final ConstraintLayout toolbar;
    public final ViewPager2 viewPager;

    /**
     * No argument is checked, so a view the caller did not find stays null here.
     */
    public PreviewBinding(ConstraintLayout root, ImageView back, ConstraintLayout toolbar, ViewPager2 viewPager) {
        this.root = root;
        this.back = back;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
