package popup;

import com.kongzue.dialogx.dialogs.CustomDialog;

/**
 * The shown DialogX dialog as the dialog classes' listeners hold it: they only close it.
 */
public final class BaseDialog {
    public final CustomDialog dialog;

    public BaseDialog(CustomDialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
