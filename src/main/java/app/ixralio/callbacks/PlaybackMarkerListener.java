package app.ixralio.callbacks;

import android.media.AudioTrack;

import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;

import events.MetadataReader;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listener registered on AudioPlayer's track, where the marker sits on the last frame to play.
 * When the marker is reached, it stops the player and then calls the owning activity's
 * handlePlaybackEnd through the player's listener. Periodic notifications are ignored.
 */
public final class PlaybackMarkerListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    public final AudioPlayer audioPlayer;

    @Override
    public final void onMarkerReached(AudioTrack audioTrack) {
        // Stops first, which joins the feeding thread, so the activity sees a stopped player when
        // it handles the end.
        this.audioPlayer.stop();
        AudioPlayer.PlaybackListener playbackListener = this.audioPlayer.listener;
        // With no listener set, playback just stops and nobody is told.
        if (playbackListener != null) {
            // The listener must be a MetadataReader whose metadata is the IxraLioActivity,
            // otherwise this cast throws.
            IxraLioActivity ixraLioActivity = (IxraLioActivity) ((MetadataReader) playbackListener).metadata;
            int i = IxraLioActivity.STATIC_FLAG;
            Intrinsics.checkNotNullParameter(ixraLioActivity, "this$0");
            ixraLioActivity.handlePlaybackEnd();
        }
    }

    @Override
    public final void onPeriodicNotification(AudioTrack audioTrack) {
    }

    public PlaybackMarkerListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }
}
