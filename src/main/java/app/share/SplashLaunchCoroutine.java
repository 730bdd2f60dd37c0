/*
 * Coroutine body for the splash launch that moves a ValueAnimator's play time to the activity's
 * launchDuration. Each start goes through create, which builds a fresh instance holding the same
 * animator and activity, and then invokeSuspend runs the body with Unit. There is no suspension
 * point, so one call finishes it.
 */
package app.share;

import android.animation.ValueAnimator;

import com.system.all.alldownloader.ui.activity.SplashActivity;

import app.consent.ResultHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.system.all.alldownloader.ui.activity.SplashActivity$startLaunchAnimation$1$1", f = "SplashActivity.kt", l = {}, m = "invokeSuspend")
public final class SplashLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;
    public final ValueAnimator animator;

    public SplashLaunchCoroutine(ValueAnimator valueAnimator, SplashActivity splashActivity, Continuation<? super SplashLaunchCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.animator = valueAnimator;
        this.activity = splashActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The value argument is ignored; only the stored animator and activity carry over.
        return (Continuation<Unit>) (Continuation) new SplashLaunchCoroutine(this.animator, this.activity, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((SplashLaunchCoroutine) (Continuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Jumps the launch animation to the activity's launch duration.
    @Override
    public final Object invokeSuspend(Object obj) {
        // The incoming result goes to ResultHelper.throwOnFailure before the animator is touched.
        ResultHelper.throwOnFailure(obj);
        this.animator.setCurrentPlayTime(this.activity.launchDuration);
        return Unit.INSTANCE;
    }
}
