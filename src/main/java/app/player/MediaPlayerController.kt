/*
 * Declares playback control, per-video volume setting and fading, and adding or removing listener
 * tracks with a Boolean result.
 */
package app.player

import app.youtube.YouTubePlayerListener

interface MediaPlayerController {
    fun play()
    fun pause()
    fun stop()
    fun setVolume(videoId: String, volume: Float)
    fun fadeVolume(videoId: String, volume: Float)
    fun addTrack(listener: YouTubePlayerListener): Boolean
    fun removeTrack(listener: YouTubePlayerListener): Boolean
}
