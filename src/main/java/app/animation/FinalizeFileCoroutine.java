package app.animation;

/**
 * What {@link AnimatorCallbackAdapter} tells when its animation starts and ends.
 */
public interface FinalizeFileCoroutine {
    /**
     * Called as the animation starts, ahead of onEnd for that run.
     */
    void onStart();

    void onEnd();
}
