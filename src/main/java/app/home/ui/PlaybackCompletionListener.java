package app.home.ui;

import android.media.MediaPlayer;
import android.view.View;

import app.base.BaseFragment;
import app.databinding.PreviewFragmentBinding;
import checks.Preconditions;

import com.alldownloader.speed.app.R;

/**
 * Listens for video playback completion events.
 * Handles UI reset when video playback completes.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PreviewFragment host;

    /**
     * @param host The PreviewFragment instance that owns the media player
     */
    public PlaybackCompletionListener(PreviewFragment host) {
        this.host = host;
    }

    /**
     * Called when video playback completes.
     * Resets the player UI to initial state.
     *
     * @param mp The MediaPlayer instance that completed playback
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Completion returns the player to its start: play icon shown, position and progress at
        // zero.
        BaseFragment host = this.host;
        int initialType = PreviewFragment.INITIAL_TYPE;
        Preconditions.checkNotNullParameter(host, "this$0");
        View playIcon = ((PreviewFragmentBinding) host.getBinding()).playIcon;
        Preconditions.checkNotNullExpressionValue(playIcon, "binding.playIcon");
        // Showing the icon again lets the user restart playback from the beginning.
        playIcon.setVisibility(View.VISIBLE);
        ((PreviewFragmentBinding) host.getBinding()).videoView.seekTo(0);
        ((PreviewFragmentBinding) host.getBinding()).progressBar.setProgress(0);
        ((PreviewFragmentBinding) host.getBinding()).playPauseButton.setImageResource(R.mipmap.icon_video_play);
    }
}
