/*
 * Dismisses the popup, then writes the opposite of isShuffleOn to the stored shuffle preference
 * and shows the matching toast. The choice rests on the Ref's value, not on the stored preference.
 */
package app.music.ui

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideosActivity
import kotlin.jvm.internal.Ref

class ShuffleToggleClickListener(private val popup: Ref.ObjectRef<PopupWindow>, private val isShuffleOn: Ref.BooleanRef, private val activity: VideosActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        popup.element!!.dismiss()
        // isShuffleOn is not updated here, so a later click through the same Ref writes the same
        // value again.
        if (isShuffleOn.element) {
            activity.getSharedPreferences(
                activity.getString(R.string.app_name),
                Context.MODE_PRIVATE).edit()
                .putBoolean("is_shuffle_mode_enabe", false).apply()
            activity.showToast(activity.getString(R.string.shuffle_off))

        } else {
            activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putBoolean("is_shuffle_mode_enabe", true).apply()

            activity.showToast(activity.getString(R.string.shuffle_on))
        }

    }
}
