package playback;

/**
 * The player's state changes, as the service reports them to the screen in front.
 */
public interface PlaybackCallbacks {
    void onQueueChanged();

    void onPlaybackReady();

    void onPlaybackStopped();

    void onPlaybackPaused();

    void end();
}
