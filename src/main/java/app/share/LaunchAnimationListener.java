/*
 * Ends the splash animation by handing off to an ad or to the next screen. Only onAnimationEnd
 * acts, and only when LinkUtils.isDefaultMode() holds. If AdManager has a cached loadingI ad, it
 * is shown and given a SplashAdCloseCallback, which navigates once its loadAd fires. With no
 * cached ad, SplashActivity.navigateNextScreen runs at once.
 */
package app.share;

import android.animation.Animator;

import adrequest.AdManager;
import adrequest.AdPlacement;
import ads.result.AdResult;
import app.dialog.LinkUtils;
import checks.Preconditions;
import com.system.all.alldownloader.ui.activity.SplashActivity;

public final class LaunchAnimationListener implements Animator.AnimatorListener {
    public LaunchAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNullParameter(animator, "animator");
        if (LinkUtils.isDefaultMode()) {
            // A null result means no ad is ready for this placement.
            AdResult pollCachedAd = AdManager.pollCachedAd(AdManager.INSTANCE, AdPlacement.loadingI, false, false, 6);
            if (pollCachedAd != null) {
                pollCachedAd.show(activity);
                pollCachedAd.callback = new SplashAdCloseCallback(activity);
                return;
            }
            SplashActivity.navigateNextScreen(activity);
        }
    }
}
