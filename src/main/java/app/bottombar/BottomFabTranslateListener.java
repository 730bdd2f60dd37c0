/*
 * FAB visibility listener that waits until the button is hidden, moves it to the x translation the
 * bar derives from offset, and shows it again. It calls dispatchAnimationEnd once the show
 * completes.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomFabTranslateListener extends FloatingActionButton.OnVisibilityChangedListener {
    public final BottomAppBar bar;
    public final int offset;

    public BottomFabTranslateListener(final BottomAppBar bar, final int offset) {
        this.bar = bar;
        this.offset = offset;
    }

    @Override
    public void onHidden(FloatingActionButton fab) {
        // The move is made while the button is hidden, so the jump in position is not seen.
        fab.setTranslationX(bar.getFabTranslationX(offset));
        fab.show(new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public void onShown(FloatingActionButton fab) {
                bar.dispatchAnimationEnd();
            }
        }, true);
    }
}
