/*
 * Handles taps on the index screen's entries, with kind choosing the entry. Kinds 0 and 1 log an
 * event, build a bundle whose pageIndex is the matching DownloadType, and pass an action that
 * opens MainActivity with it to the activity's loadInterstitialAd. Kind 2 does the same with an
 * action that opens MyDownloadsActivity and carries no bundle. Any other kind logs its event and
 * opens HowToUseActivity directly, without going through loadInterstitialAd.
 */
package app.share;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.View;

import app.dialog.DownloadType;
import base.BaseActivity;
import com.system.all.alldownloader.ui.activity.HowToUseActivity;
import com.system.all.alldownloader.ui.activity.IndexActivity;
import analytics.AnalyticsLogger;

public final class IndexClickListener implements View.OnClickListener {
    public final int kind;
    public final IndexActivity owner;

    public IndexClickListener(IndexActivity indexActivity, int kind) {
        this.kind = kind;
        this.owner = indexActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                IndexActivity activity = this.owner;
                int noFlag = IndexActivity.NO_FLAG;
                // Throws if the captured activity is null, before anything is logged or opened.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AnalyticsLogger.INSTANCE.logEvent("mainpage_ins", null);
                Bundle bundle = new Bundle();
                // The bundle is handed to OpenMainAction, which passes it to
                // openActivityWithExtras when run.
                bundle.putSerializable("pageIndex", DownloadType.ins);
                activity.loadInterstitialAd(new OpenMainAction(activity, bundle));
                return;
            }
            case 1: {
                IndexActivity activity = this.owner;
                int noFlag = IndexActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AnalyticsLogger.INSTANCE.logEvent("mainpage_tik", null);
                Bundle bundle = new Bundle();
                bundle.putSerializable("pageIndex", DownloadType.tiktok);
                activity.loadInterstitialAd(new OpenTiktokAction(activity, bundle));
                return;
            }
            case 2: {
                IndexActivity activity = this.owner;
                int noFlag = IndexActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AnalyticsLogger.INSTANCE.logEvent("mainpage_my", null);
                // The screen opens only when loadInterstitialAd invokes the action; this listener
                // never opens it itself.
                activity.loadInterstitialAd(new OpenDownloadsAction(activity));
                return;
            }
            default: {
                BaseActivity baseActivity = this.owner;
                int noFlag = IndexActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(baseActivity, "this$0");
                AnalyticsLogger.INSTANCE.logEvent("mainpage_how", null);
                baseActivity.openActivity(HowToUseActivity.class, false);
                return;
            }
        }
    }
}
