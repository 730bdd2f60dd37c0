package app.home.ui;

import android.view.View;

import app.base.BaseFragment;
import app.databinding.PreviewFragmentBinding;
import checks.Preconditions;

import com.alldownloader.speed.app.R;

/**
 * Click listener for video playback control buttons.
 * Handles play, pause, and toggle actions for the video player.
 */
public final class PlaybackControlClickListener implements View.OnClickListener {
    public final int action;
    public final PreviewFragment host;

    /**
     * @param host The PreviewFragment instance to control
     * @param action Action identifier: 0=pause, 1=play, others=toggle
     */
    public PlaybackControlClickListener(PreviewFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    /**
     * Handles click events based on the constructor-specified action.
     *
     * @param view The clicked view (play/pause button)
     */
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Pause
                BaseFragment host = this.host;
                int initialType = PreviewFragment.INITIAL_TYPE;

                Preconditions.checkNotNullParameter(host, "this$0");

                // Pausing shows the overlay play icon so the paused state is visible over the
                // video.
                View d = ((PreviewFragmentBinding) host.getBinding()).playIcon;
                Preconditions.checkNotNullExpressionValue(d, "binding.playIcon");
                d.setVisibility(View.VISIBLE); // Set to visible

                // Pause the video
                ((PreviewFragmentBinding) host.getBinding()).videoView.pause();

                // Show the play icon
                ((PreviewFragmentBinding) host.getBinding()).playPauseButton.setImageResource(R.mipmap.icon_video_play);

                break;

            case 1:
                // Play
                PreviewFragment host1 = this.host;
                int initialType1 = PreviewFragment.INITIAL_TYPE;
                Preconditions.checkNotNullParameter(host1, "this$0");

                // Start playing a video
                ((PreviewFragmentBinding) host1.getBinding()).videoView.start();

                // Each play click launches a new progress coroutine in the host lifecycle scope;
                // repeated clicks can start more than one.
                host1.startCalculateTime();
                break;

            // Toggle delegates to the other views' click handlers, so the views must have the
            // pause and play listeners attached.
            default:
                // Play/Pause switching
                BaseFragment host2 = this.host;
                int initialType2 = PreviewFragment.INITIAL_TYPE;

                Preconditions.checkNotNullParameter(host2, "this$0");

                // Determine if the video is playing
                if (((PreviewFragmentBinding) host2.getBinding())
                        .videoView
                        .isPlaying()) {
                    ((PreviewFragmentBinding) host2.getBinding())
                            .videoView
                            .callOnClick();
                } else {
                    ((PreviewFragmentBinding) host2.getBinding())
                            .playIcon
                            .callOnClick();
                }
        }
    }
}
