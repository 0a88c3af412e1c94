/*
 * Swaps the activity between its inline player and a full-screen frame as the player library
 * enters and leaves full screen, and keeps isFullScreen in step with which one is showing.
 */
package playerlisteners

import android.view.View
import com.bridelin.jdmusicplayer.alrerel.ui.AlreRelPlayerActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener

/** Moves the player's full-screen view into the activity's full-screen frame and back. */
class YTubeFullscreenListener(private val activity: AlreRelPlayerActivity) : FullscreenListener {

    /**
     * exitFullscreen is neither stored nor called here.
     */
    override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
        activity.isFullScreen = true
        activity.playerView?.visibility = View.GONE
        activity.fullScreenContainer?.visibility = View.VISIBLE
        activity.fullScreenContainer?.addView(fullscreenView)
    }

    override fun onExitFullscreen() {
        activity.isFullScreen = false
        // The frame is emptied before it is hidden, so the next entry adds the library's view to a
        // frame with no other children.
        activity.fullScreenContainer?.removeAllViews()
        activity.fullScreenContainer?.visibility = View.GONE
        activity.playerView?.visibility = View.VISIBLE
    }
}
