package events;

import app.ixralio.callbacks.AudioPlayer;

/**
 * The cutter player's playback listener; metadata is the IxraLioActivity it reports to (read by
 * PlaybackMarkerListener).
 */
public final class MetadataReader implements AudioPlayer.PlaybackListener {
    public final Object metadata;

    public MetadataReader(final Object metadata) {
        this.metadata = metadata;
    }
}
