/*
 * One listener class serves two buttons. The constructor chosen fixes index, and target holds the
 * matching PreviewActivity or AdCallback.
 */
package app.share;

import android.view.View;

import adcallback.AdCallback;
import checks.Preconditions;
import com.system.all.alldownloader.ui.activity.PreviewActivity;
import downloader.AdState;

// Index 0 closes the preview screen; index 1 dismisses an ad through its callback.
public final class PreviewClickListener implements View.OnClickListener {
    public final int index;

    public PreviewClickListener(PreviewActivity activity) {
        this.index = 0;
        this.target = activity;
    }

    /**
     * onClick casts target by index, so index and target type must come from the same constructor.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                PreviewActivity activity = (PreviewActivity) this.target;
                int flag = PreviewActivity.FLAG;
                Preconditions.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
            default: {
                AdCallback callback = (AdCallback) this.target;
                // AdState.isAdShowing is cleared even when callback is null, and before any
                // dismiss notice goes out.
                AdState.isAdShowing = false;
                if (callback != null) {
                    callback.onAdDismissed();
                    return;
                }
            }
        }
    }

    public PreviewClickListener(AdCallback callback) {
        this.index = 1;
        this.target = callback;
    }
}
