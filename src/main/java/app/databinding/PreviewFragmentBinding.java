/*
 * Builds the preview screen's views from fragment_preview. The static inflate factory inflates the
 * layout, then the private constructor looks up each view by id once and keeps it in a final
 * field. getRoot hands back the inflated root. findViewById gives null for an id the layout lacks,
 * so such a field would hold null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.alldownloader.speed.app.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.system.all.alldownloader.View.NotDragSeekBar;

import binding.ViewBindingHolder;

/**
 * The views of fragment_preview (PreviewFragment and its playback listeners). The playback
 * listeners call the seek bar progressBar and the play/pause button playPauseButton.
 */
public final class PreviewFragmentBinding implements ViewBindingHolder {
    private final View root;
    public final ImageView bg;
    public final SubsamplingScaleImageView photoView;
    public final VideoView videoView;
    public final ImageView playIcon;
    public final View videoPlayContainer;
    public final ImageView videoStatusButton;
    public final ImageView playPauseButton;
    public final NotDragSeekBar seekBar;
    public final NotDragSeekBar progressBar;

    private PreviewFragmentBinding(View root) {
        this.root = root;
        this.bg = root.findViewById(R.id.bg);
        this.photoView = root.findViewById(R.id.photoView);
        this.videoView = root.findViewById(R.id.videoView);
        this.playIcon = root.findViewById(R.id.playIcon);
        this.videoPlayContainer = root.findViewById(R.id.videoPlayContainer);
        this.videoStatusButton = root.findViewById(R.id.videoStatusButton);
        // playPauseButton is the very same ImageView object as videoStatusButton, not a second
        // view, so a change made through either name shows on the one button.
        this.playPauseButton = videoStatusButton;
        this.seekBar = root.findViewById(R.id.seekBar);
        // progressBar and seekBar likewise name one NotDragSeekBar, so setting progress on either
        // moves the same bar.
        this.progressBar = seekBar;
    }

    public static PreviewFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new PreviewFragmentBinding(inflater.inflate(R.layout.fragment_preview, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
