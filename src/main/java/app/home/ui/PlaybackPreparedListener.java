package app.home.ui;

import android.media.MediaPlayer;

import app.databinding.PreviewFragmentBinding;
import checks.Preconditions;

/**
 * Listens for the MediaPlayer.OnPreparedListener event on a video player.
 * When the media is prepared, it sets the total duration for the playback progress bar.
 */
public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

    public final PreviewFragment host;

    public PlaybackPreparedListener(PreviewFragment host) {
        this.host = host;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        PreviewFragment host = this.host;
        int initialType = PreviewFragment.INITIAL_TYPE;
        Preconditions.checkNotNullParameter(host, "this$0");
        // The duration is stored on the host and used as the progress bar maximum, so progress
        // values share its millisecond scale.
        host.duration = mp.getDuration();
        ((PreviewFragmentBinding) host.getBinding()).progressBar.setMax(host.duration);
    }
}
