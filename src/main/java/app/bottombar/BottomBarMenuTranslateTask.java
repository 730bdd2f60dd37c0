/*
 * Runnable that moves an ActionMenuView horizontally to the offset the BottomAppBar computes for
 * the given menu id and animate flag. BottomBarMenuAnimListener runs it inline or posts it to the
 * view.
 */
package app.bottombar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarMenuTranslateTask implements Runnable {
    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int menuId;
    public final boolean animate;

    public BottomBarMenuTranslateTask(
            final BottomAppBar bar, final ActionMenuView menuView,
            final int menuId, final boolean animate
    ) {
        this.bar = bar;
        this.menuView = menuView;
        this.menuId = menuId;
        this.animate = animate;
    }

    @Override
    public void run() {
        menuView.setTranslationX(bar.getActionMenuViewTranslationX(menuView, menuId, animate));
    }
}
