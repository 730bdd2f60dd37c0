/*
 * Closes the preview screen once an ad reports through loadAd, but only while
 * LinkUtils.isDefaultMode() holds; otherwise the activity stays open.
 */
package app.share;

import adrequest.AdPlacement;
import adrequest.AdPositionCallback;
import app.dialog.LinkUtils;
import checks.Preconditions;
import com.system.all.alldownloader.ui.activity.PreviewActivity;

public final class PreviewAdCloseCallback extends AdPositionCallback {
    public PreviewAdCloseCallback(PreviewActivity activity) {
        this.activity = activity;
    }

    public final PreviewActivity activity;

    @Override // adrequest.AdPositionCallback
    public void loadAd(AdPlacement adPlacement) {
        Preconditions.checkNotNullParameter(adPlacement, "adPosition");
        if (LinkUtils.isDefaultMode()) {
            activity.finish();
        }
    }
}
