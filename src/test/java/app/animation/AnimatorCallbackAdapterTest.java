/*
 * Checks that AnimatorCallbackAdapter passes an Animator's start and end on to a
 * FinalizeFileCoroutine. Start arrives during animator.start() itself, while end arrives only once
 * the main looper is advanced past the 100 ms duration.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimatorCallbackAdapterTest {
    @Test
    public void forwardsStartAndEndOfARunningAnimation() {
        StringBuilder calls = new StringBuilder();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(100);
        animator.addListener(new AnimatorCallbackAdapter(new FinalizeFileCoroutine() {
            @Override
            public void onStart() {
                calls.append("start ");
            }

            @Override
            public void onEnd() {
                calls.append("end");
            }
        }));
        animator.start();
        assertEquals("start ", calls.toString());
        // 200 ms of looper time covers the 100 ms animation with margin, so the end callback has
        // fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("start end", calls.toString());
    }
}
