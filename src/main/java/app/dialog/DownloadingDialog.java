/*
 * Binds the download layout for the in-progress state. It finds the image and text views and
 * records them on the DownloadDialog passed in. It then sets the downloading picture, starts that
 * dialog's animation on the image and shows a parsing message.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alldownloader.speed.app.R;

import binding.ViewBinder;
import checks.Preconditions;

public final class DownloadingDialog extends ViewBinder {

    @Override
    public void bind(Object dialog, View view) {
        Preconditions.checkParameterNotNull(view, "v");
        // Both views are stored on the shared holder, so other code holding the same
        // DownloadDialog can reach them after bind.
        holder.imageView = view.findViewById(R.id.downloadImageView);
        holder.statusText = view.findViewById(R.id.downloadTextView);
        ImageView imageView = holder.imageView;
        // Each view is touched only when found, so a layout lacking one is passed over without an
        // error.
        if (imageView != null) {
            imageView.setImageResource(R.mipmap.dialog_downloading);
        }

        DownloadDialog downloadDialog = holder;
        ImageView imageView2 = downloadDialog.imageView;
        if (imageView2 != null) {
            // Plays the animation the holder already carries on the image view just stored.
            imageView2.startAnimation(downloadDialog.animation);
        }

        TextView textView = holder.statusText;
        if (textView != null) {
            textView.setText("Link parsing...");
        }

    }

    public final DownloadDialog holder;

    public DownloadingDialog(DownloadDialog dialog) {
        super(R.layout.dialog_download);
        this.holder = dialog;
    }
}
