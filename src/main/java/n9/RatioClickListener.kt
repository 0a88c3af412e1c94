/*
 * Cycles the video player's resize mode by one step on each tap, saves the step, applies it to the
 * player view and puts the matching icon on the ratio button. The saved int is an index into two
 * parallel arrays, so the mode applied and the icon shown are always chosen by the same number.
 */
package n9

import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageButton
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideoPlayerActivity
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

/**
 * The video player's ratio button (kind 1): steps "resize_modes" through 0..4 and back to 0, saves
 * it and shows it, with the same modes and icons that VideoPlayerActivity.onPlayerBound restores.
 */
class RatioClickListener(val kind: Int, val activity: VideoPlayerActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val preferences = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE)
        // An unset value reads as 0, and one is added before the modulo, so the first tap gives
        // index 1 (FIXED_WIDTH). From index 4, (4 + 1) % 5 = 0 wraps back to FIT.
        val mode = (preferences.getInt("resize_modes", 0) + 1) % RESIZE_MODES.size
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // quick second tap reads the new index.
        preferences.edit().putInt("resize_modes", mode).apply()
        // When binding or its player view is null, the mode is still saved but nothing is resized.
        activity.binding?.playerView?.setResizeMode(RESIZE_MODES[mode])
        // The button is looked up on each tap; if exo_ratio is not found, only the icon update is
        // skipped.
        val ratioImage: AppCompatImageButton? = activity.findViewById(R.id.exo_ratio)
        ratioImage?.setImageDrawable(AppCompatResources.getDrawable(activity, RATIO_ICONS[mode]))
    }

    companion object {
        /**
         * A mode's position in this array is the value saved under resize_modes, so reordering it
         * changes what saved settings mean.
         */
        private val RESIZE_MODES = intArrayOf(
            AspectRatioFrameLayout.RESIZE_MODE_FIT,
            AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH,
            AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT,
            AspectRatioFrameLayout.RESIZE_MODE_FILL,
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        )
        /**
         * Icon for the mode at the same index; the modulo uses RESIZE_MODES.size only, so both
         * arrays must stay the same length.
         */
        private val RATIO_ICONS = intArrayOf(
            R.drawable.ic_action_portrait,
            R.drawable.ic_action_landscape,
            R.drawable.ic_action_fullscreen,
            R.drawable.ic_action_zoom,
            R.drawable.ic_action_crop
        )
    }
}
