package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Sets the button's X translation from bar.B(offset), then registers a nested callback whose b
 * calls BottomAppBar.x.
 */
public class BottomFabTranslateListener extends FloatingActionButton.a_2 {
    public final BottomAppBar bar;
    public final int offset;

    public BottomFabTranslateListener(final BottomAppBar bar, final int offset) {
        this.bar = bar;
        this.offset = offset;
    }

    @Override
    public void a(FloatingActionButton fab) {
        fab.setTranslationX(bar.B(offset));
        fab.m(new FloatingActionButton.a_2() {
            @Override
            public void b(FloatingActionButton fab) {
                BottomAppBar.x(bar);
            }
        }, true);
    }
}
