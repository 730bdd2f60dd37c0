package app.share;

import android.animation.ValueAnimator;

import com.system.all.alldownloader.ui.activity.SplashActivity;

import app.consent.ResultHelper;

/**
 * Coroutine body that seeks the launch animation. a builds a fresh instance for each continuation,
 * and j runs it with the unit value.
 */
@w9.e_2(c = "com.system.all.alldownloader.ui.activity.SplashActivity$startLaunchAnimation$1$1", f = "SplashActivity.kt", l = {}, m = "invokeSuspend")
public final class SplashLaunchCoroutine extends w9.h_2 implements aa.p_2 {
    public final SplashActivity activity;
    public final ValueAnimator animator;

    public SplashLaunchCoroutine(ValueAnimator valueAnimator, SplashActivity splashActivity, u9.d_2<? super SplashLaunchCoroutine> continuation) {
        super(2, (u9.d_2) continuation);
        this.animator = valueAnimator;
        this.activity = splashActivity;
    }

    @Override
    public final u9.d_2<q9.n_2> a(Object obj, u9.d_2<?> continuation) {
        return (u9.d_2<q9.n_2>) (u9.d_2) new SplashLaunchCoroutine(this.animator, this.activity, (u9.d_2) continuation);
    }

    @Override
    public Object j(Object obj, Object obj2) {
        return ((SplashLaunchCoroutine) a(obj, (u9.d_2) obj2)).h(q9.n_2.a);
    }

    // Jumps the launch animation to the activity's launch duration.
    @Override
    public final Object h(Object obj) {
        // A failure result is rethrown before the animator is touched.
        ResultHelper.throwOnFailure(obj);
        // Seeks to launchDuration, measured in milliseconds of play time.
        this.animator.setCurrentPlayTime(this.activity.launchDuration);
        return q9.n_2.a;
    }
}
