/*
 * Exercises the BottomAppBar animation listeners by calling their callbacks by hand instead of
 * running animations. The bar's animatingModeChangeCounter is shared state: the mode and menu
 * listeners raise it on start and lower it on end, and the fab listener lowers it when its hide
 * completes. Ending a listener also clears the animator field it belongs to, modeAnimator or
 * menuAnimator, and leaves the other one alone.
 */
package app.bottombar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BottomBarListenersTest {
    /**
     * The Material views built below need an AppCompat theme on their context.
     */
    private final Context context = new ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);
    private final BottomAppBar bar = new BottomAppBar(context, null);
    /**
     * The same animator is set as both modeAnimator and menuAnimator, so the assertSame below
     * shows that ending the mode listener left menuAnimator untouched.
     */
    private final Animator animator = ValueAnimator.ofFloat(0f, 1f);

    @Test
    public void modeAndMenuAnimationsCountInAndOut() {
        bar.modeAnimator = animator;
        bar.menuAnimator = animator;
        BottomBarEndAnimListener mode = new BottomBarEndAnimListener(bar);
        BottomBarAnimCounterListener menu = new BottomBarAnimCounterListener(bar);
        mode.onAnimationStart(animator);
        menu.onAnimationStart(animator);
        assertEquals(2, bar.animatingModeChangeCounter);
        mode.onAnimationEnd(animator);
        assertNull(bar.modeAnimator);
        assertSame(animator, bar.menuAnimator);
        menu.onAnimationEnd(animator);
        assertNull(bar.menuAnimator);
        assertEquals(0, bar.animatingModeChangeCounter);
    }

    @Test
    public void menuMovesOnlyAfterAnUncancelledAnimation() {
        ActionMenuView menuView = new ActionMenuView(context);
        // Laid out from x 300 to x 400, so the uncancelled end's shift of -300 brings the view
        // back to x 0.
        menuView.layout(300, 0, 400, 50);
        BottomBarMenuAnimListener cancelled = new BottomBarMenuAnimListener(bar, menuView, 1, true);
        // A cancel before the end must stop the move, so translationX stays 0.
        cancelled.onAnimationCancel(animator);
        cancelled.onAnimationEnd(animator);
        assertEquals(0f, menuView.getTranslationX(), 0f);
        new BottomBarMenuAnimListener(bar, menuView, 1, true).onAnimationEnd(animator);
        assertEquals(-300f, menuView.getTranslationX(), 0f);
    }

    @Test
    public void hiddenButtonMovesAndShowsThenEndsTheModeChange() {
        int exactly400 = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        bar.measure(exactly400, exactly400);
        bar.animatingModeChangeCounter = 1;
        FloatingActionButton fab = new FloatingActionButton(context, null);
        fab.setVisibility(View.GONE);
        new BottomFabTranslateListener(bar, 1).onHidden(fab);
        // 200 for a bar measured 400 wide; the same call also makes the GONE fab visible.
        assertEquals(200f, fab.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertEquals(0, bar.animatingModeChangeCounter);
    }
}
