/*
 * Builds a new settings popup on each tap. It inflates the layout, sets the switch from the saved
 * flag and attaches the listener that saves changes. It then stores the popup on the activity and
 * shows it under the tapped view.
 */
package app.music.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.SwitchCompat
import app.ui.listeners.BackgroundPlayCheckListener
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideoPlayerActivity

/**
 * The video player's settings button (kind 0): a popup with the "play video in background" switch
 * ("is_video_play_in_bg"), which BackgroundPlayCheckListener saves.
 */
class SettingsClickListener(val kind: Int, private val activity: VideoPlayerActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Inflated without a parent; the popup sets its size.
        val content = LayoutInflater.from(activity).inflate(R.layout.video_setting_popup, null)
        val playInBackground: SwitchCompat = content.findViewById(R.id.video_play_in_bg_switch)
        playInBackground.isChecked = activity.getSharedPreferences(
            activity.getString(R.string.app_name),
            Context.MODE_PRIVATE
        ).getBoolean("is_video_play_in_bg", false)
        playInBackground.setOnCheckedChangeListener(BackgroundPlayCheckListener(activity, activity))
        // The popup is focusable, so back presses and outside touches dismiss it.
        val popupWindow = PopupWindow(
            content,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        // A background drawable lets outside touches dismiss the popup on older platform versions.
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        activity.popupWindow = popupWindow
        popupWindow.showAsDropDown(view)
    }
}
