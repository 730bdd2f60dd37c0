/*
 * Routes clicks on the downloads screen by a fixed index to tab switches, back navigation, or
 * launching the external app for the current download mode. Tab switches only call selectTab, with
 * no ad shown in front of them.
 */
package app.share;

import android.view.View;

import analytics.AnalyticsLogger;
import app.dialog.LinkUtils;
import app.base.BaseFragment;
import checks.Preconditions;
import com.system.all.alldownloader.ui.activity.MyDownloadsActivity;

// Handles the downloads screen's clicks; index picks a tab, back or the app icon.
public final class MyDownloadsClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor and read on every click.
     */
    public final int index;

    public MyDownloadsClickListener(MyDownloadsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    public final MyDownloadsActivity activity;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                int defaultType = MyDownloadsActivity.DEFAULT_TYPE;
                Preconditions.checkNotNullParameter(activity, "this$0");
                // Index 0 selects tab 0 only when the insDownloads fragment is not already
                // current, so reselecting logs no my_switch event.
                if (!Preconditions.areEqual(activity.currentFragment, (BaseFragment) activity.insDownloads.getValue())) {
                    AnalyticsLogger.INSTANCE.logEvent("my_switch", null);
                    activity.selectTab(0);
                }
                return;
            }
            case 1: {
                int defaultType = MyDownloadsActivity.DEFAULT_TYPE;
                Preconditions.checkNotNullParameter(activity, "this$0");
                // The back event is logged before onBackPressed, on every tap.
                AnalyticsLogger.INSTANCE.logEvent("my_back", null);
                activity.onBackPressed();
                return;
            }
            case 2: {
                int defaultType = MyDownloadsActivity.DEFAULT_TYPE;
                Preconditions.checkNotNullParameter(activity, "this$0");
                // Index 2 mirrors index 0 for the tiktokDownloads fragment and tab 1.
                if (!Preconditions.areEqual(activity.currentFragment, (BaseFragment) activity.tiktokDownloads.getValue())) {
                    AnalyticsLogger.INSTANCE.logEvent("my_switch", null);
                    activity.selectTab(1);
                }
                return;
            }
            default: {
                int defaultType = MyDownloadsActivity.DEFAULT_TYPE;
                Preconditions.checkNotNullParameter(activity, "this$0");
                String str;
                // Any other index picks a package by ordinal, 0 the first and 1 the second, and
                // logs nothing. It launches the package only when LinkUtils.isPackageEnabled is
                // true; other ordinals do nothing.
                int ordinal = activity.downloadType.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        return;
                    }
                    str = "com.zhiliaoapp.musically";
                    if (!LinkUtils.isPackageEnabled("com.zhiliaoapp.musically")) {
                        return;
                    }
                } else {
                    str = "com.instagram.android";
                    if (!LinkUtils.isPackageEnabled("com.instagram.android")) {
                        return;
                    }
                }
                LinkUtils.launchApp(str);
                return;
            }
        }
    }
}
