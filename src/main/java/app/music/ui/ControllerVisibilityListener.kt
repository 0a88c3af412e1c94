package app.music.ui

import android.view.View
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideoPlayerActivity
import com.google.android.exoplayer2.ui.PlayerControlView

/**
 * When the video controller hides, the player goes back to full screen with the system bars hidden.
 */
class ControllerVisibilityListener(private val activity: VideoPlayerActivity) : PlayerControlView.VisibilityListener {

    override fun onVisibilityChange(visibility: Int) {
        if (visibility != View.VISIBLE) {
            activity.applyImmersiveLayout()
        }
    }
}
