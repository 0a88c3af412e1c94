/*
 * Declares the player events a listener must handle, each receiving a MediaPlayerController;
 * BaseYouTubePlayerListener gives all of them empty bodies.
 */
package app.youtube

import app.player.MediaPlayerController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState

interface YouTubePlayerListener {
    fun onReady(youTubePlayer: MediaPlayerController)

    /**
     * second is a Float, so positions can carry fractions of a second.
     */
    fun onCurrentSecond(youTubePlayer: MediaPlayerController, second: Float)

    fun onPlaybackRateChange(youTubePlayer: MediaPlayerController, rate: PlaybackRate?)

    fun onVideoId(youTubePlayer: MediaPlayerController, videoId: String?)

    fun onApiChange(youTubePlayer: MediaPlayerController)

    fun onVideoLoaded(youTubePlayer: MediaPlayerController)

    /**
     * state may be null, as may the rate, video ID, quality and error values, so implementations
     * must check them before use.
     */
    fun onStateChange(youTubePlayer: MediaPlayerController, state: PlayerState?)

    fun onPlaybackQualityChange(youTubePlayer: MediaPlayerController, quality: PlaybackQuality?)

    fun onPlaybackStarted(youTubePlayer: MediaPlayerController)

    fun onError(youTubePlayer: MediaPlayerController, error: PlayerError?)
}
