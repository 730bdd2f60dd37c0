/*
 * Handles a click on the login button. It logs an ins_log_click event whose all_1 value is the
 * link kind from LinkUtils.toInsType, then runs the callback, then dismisses the dialog. The event
 * is always sent before the callback, and a null callback or null dialog is skipped.
 */
package app.dialog;

import android.view.View;

import analytics.AnalyticsLogger;
import checks.Preconditions;
import functions.Callback;
import kotlin.Pair;
import kotlin.Unit;
import popup.BaseDialog;
import util.CollectionUtils;

public final class LoginClickListener implements View.OnClickListener {
    public final String path;
    public final Callback<Unit> callback;
    public final BaseDialog dialog;

    public LoginClickListener(String path, Callback<Unit> callback, BaseDialog dialog) {
        this.path = path;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String path = this.path;
        Callback callback = this.callback;
        BaseDialog dialog = this.dialog;
        // A null path fails here, before any event is logged or the callback runs.
        Preconditions.checkParameterNotNull(path, "$path");

        AnalyticsLogger logger = AnalyticsLogger.INSTANCE;
        String insType = LinkUtils.toInsType(path);
        logger.logEvent("ins_log_click", kotlin.collections.MapsKt.mapOf(new Pair<>("all_1", insType)));

        if (callback != null) {
            callback.invoke();
        }

        if (dialog != null) {
            dialog.dismiss();
        }

    }
}
