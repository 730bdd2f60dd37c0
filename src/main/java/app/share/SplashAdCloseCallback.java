/*
 * Moves the splash screen on through SplashActivity.navigateNextScreen when loadAd fires, but only
 * in LinkUtils default mode. The launch animation listener attaches it to the ad it shows.
 */
package app.share;

import adrequest.AdPlacement;
import adrequest.AdPositionCallback;
import app.dialog.LinkUtils;
import checks.Preconditions;
import com.system.all.alldownloader.ui.activity.SplashActivity;

public final class SplashAdCloseCallback extends AdPositionCallback {
    public SplashAdCloseCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override // adrequest.AdPositionCallback
    public void loadAd(AdPlacement adPlacement) {
        Preconditions.checkNotNullParameter(adPlacement, "adPosition");
        if (LinkUtils.isDefaultMode()) {
            SplashActivity.navigateNextScreen(activity);
        }
    }
}
