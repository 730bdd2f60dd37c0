/*
 * Keeps the shared red dot view in step with an observed Boolean, one observer per download mode.
 * Two instances can drive the same binding.redDot, since each acts only while the activity's
 * downloadType matches its own mode and leaves the dot alone otherwise.
 */
package app.share;

import android.view.View;

import androidx.lifecycle.Observer;

import app.dialog.DownloadType;
import checks.Preconditions;
import com.system.all.alldownloader.ui.activity.MainActivity;
import databinding.MainBinding;

// Shows or hides the red dot for the TikTok (index 0) or Instagram (other index) mode.
public final class MainActivityObserver implements Observer {
    public final int index;

    public MainActivityObserver(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final void onChanged(Object value) {
        // 8 is View.GONE and 0 is View.VISIBLE, so true shows the dot and false removes it from
        // layout.
        int i = 8;
        switch (index) {
            case 0: {
                MainActivity mainActivity = activity;
                Boolean isShown = (Boolean) value;
                int noFlag = MainActivity.NO_FLAG;
                Preconditions.checkNotNullParameter(mainActivity, "this$0");
                // A null value or a mode mismatch, for example index 0 while the mode is ins,
                // returns without touching the dot.
                if (isShown == null || mainActivity.downloadType != DownloadType.tiktok) {
                    return;
                }
                View redDot = ((MainBinding) mainActivity.getBinding()).redDot;
                Preconditions.checkNotNullExpressionValue(redDot, "binding.redDot");
                if (isShown.booleanValue()) {
                    i = 0;
                }
                redDot.setVisibility(i);
                return;
            }
            default: {
                MainActivity mainActivity = activity;
                Boolean isShown = (Boolean) value;
                int noFlag = MainActivity.NO_FLAG;
                Preconditions.checkNotNullParameter(mainActivity, "this$0");
                // Same rule as index 0, but gated on DownloadType.ins.
                if (isShown == null || mainActivity.downloadType != DownloadType.ins) {
                    return;
                }
                View redDot = ((MainBinding) mainActivity.getBinding()).redDot;
                Preconditions.checkNotNullExpressionValue(redDot, "binding.redDot");
                if (isShown.booleanValue()) {
                    i = 0;
                }
                redDot.setVisibility(i);
                return;
            }
        }
    }
}
