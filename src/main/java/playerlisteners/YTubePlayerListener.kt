package playerlisteners

import com.bridelin.jdmusicplayer.alrerel.ui.AlreRelPlayerActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import preferences.PreferenceHelper

/**
 * The online player's listener: once the player is ready it becomes the activity's controller and
 * loads the activity's video; at a video's end, with autoplay on, the first up-next video plays.
 */
class YTubePlayerListener(private val activity: AlreRelPlayerActivity) : AbstractYouTubePlayerListener() {

    override fun onReady(youTubePlayer: YouTubePlayer) {
        activity.playerController = youTubePlayer
        activity.videoId?.let { youTubePlayer.loadVideo(it, 0f) }
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        if (state == PlayerConstants.PlayerState.ENDED &&
            PreferenceHelper.getPreferences(activity).getBoolean("is_alrerel_next_song_auto_play", false)
        ) {
            activity.itemList.firstOrNull()?.let { activity.playItem(it, true) }
        }
    }
}
