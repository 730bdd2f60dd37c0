/*
 * Animator listener for a BottomAppBar animation: each start bumps the bar's
 * animatingModeChangeCounter, and each end calls dispatchAnimationEnd and then clears the bar's
 * menuAnimator field.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomBarAnimCounterListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public BottomBarAnimCounterListener(final BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Counts up on every start; the end side goes through dispatchAnimationEnd on the bar.
        bar.animatingModeChangeCounter++;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        bar.dispatchAnimationEnd();
        bar.menuAnimator = null;
    }
}
