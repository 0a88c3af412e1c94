/*
 * Gives an empty body to every YouTubePlayerListener callback, so a subclass overrides only the
 * events it handles. The class is abstract, so it is used only through a subclass or an anonymous
 * object.
 */
package app.youtube

import app.player.MediaPlayerController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState

abstract class BaseYouTubePlayerListener : YouTubePlayerListener {

    override fun onReady(youTubePlayer: MediaPlayerController) {}

    override fun onCurrentSecond(youTubePlayer: MediaPlayerController, second: Float) {}

    /**
     * The rate, video ID, state, quality and error arguments are nullable, so overrides must
     * handle null.
     */
    override fun onPlaybackRateChange(youTubePlayer: MediaPlayerController, rate: PlaybackRate?) {}

    override fun onVideoId(youTubePlayer: MediaPlayerController, videoId: String?) {}

    override fun onApiChange(youTubePlayer: MediaPlayerController) {}

    override fun onVideoLoaded(youTubePlayer: MediaPlayerController) {}

    override fun onStateChange(youTubePlayer: MediaPlayerController, state: PlayerState?) {}

    override fun onPlaybackQualityChange(
        youTubePlayer: MediaPlayerController,
        quality: PlaybackQuality?,
    ) {
    }

    override fun onPlaybackStarted(youTubePlayer: MediaPlayerController) {}

    /**
     * Also left empty, so errors are ignored unless a subclass overrides onError.
     */
    override fun onError(youTubePlayer: MediaPlayerController, error: PlayerError?) {}
}
