/*
 * Listener for a BottomAppBar menu animation. When the animation ends without being cancelled, it
 * swaps in any pending menu resource and then sets the menu view's horizontal offset through
 * BottomBarMenuTranslateTask.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarMenuAnimListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int menuId;
    public final boolean animate;
    /**
     * Set by onAnimationCancel. Android still calls onAnimationEnd after a cancel, so this flag
     * makes that end skip all work.
     */
    public boolean cancelled;

    public BottomBarMenuAnimListener(
            final BottomAppBar bar, final ActionMenuView menuView,
            final int menuId, final boolean animate
    ) {
        this.bar = bar;
        this.menuView = menuView;
        this.menuId = menuId;
        this.animate = animate;
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (!cancelled) {
            int pendingMenu = bar.pendingMenuResId;
            boolean shouldPost = pendingMenu != 0;
            if (pendingMenu != 0) {
                // Zero means nothing is pending; resetting the id before the clear and inflate
                // consumes the request exactly once.
                bar.pendingMenuResId = 0;
                bar.getMenu().clear();
                bar.inflateMenu(pendingMenu);
            }

            // After a menu replacement the new menu view has to be laid out before it is moved
            BottomBarMenuTranslateTask task = new BottomBarMenuTranslateTask(bar, menuView, menuId, animate);
            if (shouldPost) {
                menuView.post(task);
            } else {
                task.run();
            }
        }
    }
}
