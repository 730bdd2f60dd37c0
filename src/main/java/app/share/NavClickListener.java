/*
 * Handles taps on the how-to screen, with kind picking the action. Kinds 0 and 2 switch the shown
 * DownloadType to ins or tiktok and refresh the tabs, and kind 1 logs "how_back" and goes back.
 * Any other kind launches the app package tied to the current type when that package is enabled.
 */
package app.share;

import android.view.View;

import androidx.activity.ComponentActivity;

import app.dialog.DownloadType;
import app.dialog.LinkUtils;
import checks.Preconditions;
import com.system.all.alldownloader.ui.activity.HowToUseActivity;
import analytics.AnalyticsLogger;

public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final HowToUseActivity owner;

    public NavClickListener(HowToUseActivity howToUseActivity, int kind) {
        this.kind = kind;
        this.owner = howToUseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                HowToUseActivity activity = this.owner;
                int defaultType = HowToUseActivity.DEFAULT_TYPE;
                Preconditions.checkNotNullParameter(activity, "this$0");
                // Tapping the tab that is already selected does nothing, so updateTabs runs only
                // on a real change.
                if (activity.downloadType != DownloadType.ins) {
                    DownloadType downloadType = DownloadType.ins;
                    activity.downloadType = downloadType;
                    // The field is set before updateTabs, so the activity state already matches
                    // the tab being drawn.
                    activity.updateTabs(downloadType);
                    return;
                }
                return;
            }
            case 1: {
                ComponentActivity activity = this.owner;
                int defaultType = HowToUseActivity.DEFAULT_TYPE;
                Preconditions.checkNotNullParameter(activity, "this$0");
                AnalyticsLogger.INSTANCE.logEvent("how_back", null);
                // The activity's normal back handling decides what happens next.
                activity.onBackPressed();
                return;
            }
            case 2: {
                HowToUseActivity activity = this.owner;
                int defaultType = HowToUseActivity.DEFAULT_TYPE;
                Preconditions.checkNotNullParameter(activity, "this$0");
                if (activity.downloadType != DownloadType.tiktok) {
                    DownloadType downloadType = DownloadType.tiktok;
                    activity.downloadType = downloadType;
                    activity.updateTabs(downloadType);
                    return;
                }
                return;
            }
            default: {
                HowToUseActivity activity = this.owner;
                int defaultType = HowToUseActivity.DEFAULT_TYPE;
                Preconditions.checkNotNullParameter(activity, "this$0");
                // Ordinal 0 maps to the first hard-coded package and ordinal 1 to the other. Any
                // further ordinal, or a package that isPackageEnabled rejects, leaves the tap
                // without effect.
                int ordinal = activity.downloadType.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1 && LinkUtils.isPackageEnabled("com.zhiliaoapp.musically")) {
                        LinkUtils.launchApp("com.zhiliaoapp.musically");
                        return;
                    }
                    return;
                } else if (LinkUtils.isPackageEnabled("com.instagram.android")) {
                    LinkUtils.launchApp("com.instagram.android");
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
