/*
 * Binds the download layout for a bad-link error. It shows the error picture and a message naming
 * the site chosen by the DownloadType. It then launches a FormatErrorDialogTask for the dialog in
 * the default coroutine scope from CollectionUtils.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alldownloader.speed.app.R;

import binding.ViewBinder;
import builders.CoroutineLauncher;
import checks.Preconditions;
import popup.BaseDialog;
import util.CollectionUtils;

public final class ErrorDialog extends ViewBinder {

    public final DownloadType type;

    @Override
    public void bind(Object dialogObject, View view) {
        // The bound object is cast to BaseDialog so it can be handed to the task below.
        BaseDialog dialog = (BaseDialog) dialogObject;
        Preconditions.checkParameterNotNull(view, "v");

        ImageView imageView = view.findViewById(R.id.downloadImageView);
        TextView statusText = view.findViewById(R.id.downloadTextView);

        if (imageView != null) {
            imageView.setImageResource(R.mipmap.dialog_download_error);
        }

        if (statusText != null) {
            statusText.setText(
                    "Please input the right link of "
                            + (type == DownloadType.ins ? "Instagram" : "Tiktok")
            );
        }

        // Launching does not wait for the task, so bind returns while the task may still run with
        // the dialog.
        CoroutineLauncher.launch(
                CollectionUtils.defaultScope(),
                null,
                0,
                new FormatErrorDialogTask(dialog, null),
                3,
                null
        );
    }

    public ErrorDialog(DownloadType type) {
        super(R.layout.dialog_download);
        this.type = type;
    }
}
