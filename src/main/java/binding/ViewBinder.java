package binding;

import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import popup.BaseDialog;

/**
 * The dialogs' view binder: DialogX's {@link OnBindView} for a {@link CustomDialog}, whose
 * {@code onBind} the dialog classes implement as {@code bind}, getting the dialog as a
 * {@link BaseDialog}.
 */
public abstract class ViewBinder extends OnBindView<CustomDialog> {
    public ViewBinder(int layoutResId) {
        super(layoutResId);
    }

    public abstract void bind(Object dialog, View view);

    @Override
    public void onBind(CustomDialog dialog, View view) {
        // A new BaseDialog wrapper is made on each onBind, and subclasses receive it as Object.
        bind(new BaseDialog(dialog), view);
    }
}
