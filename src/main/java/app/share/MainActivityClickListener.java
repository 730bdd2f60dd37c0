/*
 * Routes each click on the main screen by a fixed index. A click goes back, launches the external
 * app for the current download mode, or switches fragments behind a switch ad. Fragment switches
 * are wrapped in MainHomeLambda or MainDownloadLambda and handed to activity.showSwitchAd.
 */
package app.share;

import android.view.View;

import analytics.AnalyticsLogger;
import app.dialog.DownloadType;
import app.dialog.LinkUtils;
import app.base.BaseFragment;
import checks.Preconditions;
import com.system.all.alldownloader.ui.activity.MainActivity;

// Handles the main screen's clicks; index picks back, app icon, home tab or download tab.
public final class MainActivityClickListener implements View.OnClickListener {
    /**
     * Fixed at construction: 0 is back, 1 is the app icon, 2 and any other value are the two
     * fragment switches.
     */
    public final int index;

    public MainActivityClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // Used only to choose between the ins_switch and tik_switch event names below.
        DownloadType downloadType = DownloadType.ins;
        switch (index) {
            case 0: {
                int noFlag = MainActivity.NO_FLAG;
                Preconditions.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                break;
            }
            case 1: {
                int noFlag = MainActivity.NO_FLAG;
                Preconditions.checkNotNullParameter(activity, "this$0");
                String str;
                // Ordinal 0 logs ins_icon and picks the first package; ordinal 1 logs tik_icon and
                // picks the second. Any other ordinal, or a package for which
                // LinkUtils.isPackageEnabled is false, ends the click without launching.
                int ordinal = activity.downloadType.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        break;
                    } else {
                        AnalyticsLogger.INSTANCE.logEvent("tik_icon", null);
                        str = "com.zhiliaoapp.musically";
                        if (!LinkUtils.isPackageEnabled("com.zhiliaoapp.musically")) {
                            break;
                        }
                    }
                } else {
                    AnalyticsLogger.INSTANCE.logEvent("ins_icon", null);
                    str = "com.instagram.android";
                    if (!LinkUtils.isPackageEnabled("com.instagram.android")) {
                        break;
                    }
                }
                LinkUtils.launchApp(str);
                break;
            }
            case 2: {
                int noFlag = MainActivity.NO_FLAG;
                Preconditions.checkNotNullParameter(activity, "this$0");
                // Index 2 swaps in the download fragment under tab 0. Tapping while it is already
                // shown logs nothing and shows no ad.
                if (!Preconditions.areEqual(activity.currentFragment, activity.getDownloadFragment())) {
                    AnalyticsLogger.INSTANCE.logEvent(activity.downloadType == downloadType ? "ins_switch" : "tik_switch", null);
                    activity.showSwitchAd(new MainHomeLambda(activity));
                }
                break;
            }
            default: {
                int noFlag = MainActivity.NO_FLAG;
                Preconditions.checkNotNullParameter(activity, "this$0");
                // The default index swaps in the homePage fragment under tab 1, guarded the same
                // way against reselecting the current one.
                if (!Preconditions.areEqual(activity.currentFragment, (BaseFragment) activity.homePage.getValue())) {
                    AnalyticsLogger.INSTANCE.logEvent(activity.downloadType == downloadType ? "ins_switch" : "tik_switch", null);
                    activity.showSwitchAd(new MainDownloadLambda(activity));
                }
                break;
            }
        }
    }
}
