package popup;

import com.kongzue.dialogx.dialogs.CustomDialog;

import adcallback.AdCallback;

/**
 * The shown DialogX dialog as the dialog classes' listeners hold it: they only close it.
 */
public final class BaseDialog implements AdCallback {
    public final CustomDialog dialog;

    public BaseDialog(CustomDialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * An ad shown over the dialog closes the dialog once the ad goes away.
     */
    @Override
    public void onAdDismissed() {
        dismiss();
    }
}
