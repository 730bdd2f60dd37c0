/*
 * Zero-argument callback that puts the download fragment into tabContainer under the title All
 * Downloader, selects tab 0 and logs a home-show event.
 */
package app.share;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.system.all.alldownloader.ui.activity.MainActivity;

import analytics.AnalyticsLogger;
import app.dialog.DownloadType;
import databinding.MainBinding;

public final class MainHomeLambda extends Lambda<Unit> implements Function0<Unit> {
    public MainHomeLambda(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public Unit invoke() {
        ((MainBinding) activity.getBinding()).titleText.setText("All Downloader");
        activity.replaceFragment(activity.getDownloadFragment(), ((MainBinding) activity.getBinding()).tabContainer.getId());
        activity.selectTab(0);
        // The event is ins_home_show in the ins mode and tik_home_show for any other mode.
        AnalyticsLogger.INSTANCE.logEvent(activity.downloadType == DownloadType.ins ? "ins_home_show" : "tik_home_show", null);
        return Unit.INSTANCE;
    }
}
