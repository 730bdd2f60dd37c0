/*
 * Relays animator start and end notifications to the onStart and onEnd methods of the held
 * FinalizeFileCoroutine; the other animator callbacks keep the adapter's empty defaults.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    public final FinalizeFileCoroutine callbacks;

    public AnimatorCallbackAdapter(FinalizeFileCoroutine finalizeFileCoroutine) {
        this.callbacks = finalizeFileCoroutine;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.callbacks.onEnd();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.callbacks.onStart();
    }
}
