/*
 * Click listener with two roles chosen by kind, with target and extra typed per role. Kind 0
 * starts a sleep timer from a dialog, and any other kind toggles shuffle mode from a video
 * fragment's popup. Both dismiss their window first: dialog holds an AlertDialog for kind 0 and a
 * PopupWindow otherwise.
 */
package app.ui.listeners

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.ui.BaseActivity
import kotlin.jvm.internal.Ref

class TimerOrShuffleClickListener(
    private val dialog: Ref.ObjectRef<*>,
    private val target: Any?,
    private val extra: Any?,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> run {
                // sleep timer: target = BaseActivity, extra = Ref.IntRef
                val activity = target as BaseActivity
                // timer.element is read at click time, so the value last stored in the shared
                // IntRef is used; the arguments 1 and false differ from the 0, 0, true sent by
                // SleepTimerStopListener.
                val timer = extra as Ref.IntRef
                (dialog.element as AlertDialog?)?.dismiss()
                activity.musicService?.startSleepTimer(timer.element, 1, false)
            }
            else -> run {
                // shuffle toggle: target = Ref.BooleanRef, extra = LocalVideoFragment
                val shuffleOn = target as Ref.BooleanRef
                val fragment = extra as com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.video.LocalVideoFragment
                (dialog.element as PopupWindow).dismiss()
                // The saved value is the inverse of shuffleOn.element as read at click time; this
                // listener never writes back to that reference.
                if (shuffleOn.element) {
                    // The flag lives under the key "is_shuffle_mode_enabe" in the app-name
                    // preferences file, so readers must use that exact spelling.
                    fragment.requireContext()
                        .getSharedPreferences(
                            fragment.requireContext().getString(R.string.app_name),
                            Context.MODE_PRIVATE
                        )
                        .edit()
                        .putBoolean("is_shuffle_mode_enabe", false)
                        .apply()
                    fragment.getMainActivity().showToast(fragment.getString(R.string.shuffle_off))
                } else {
                    fragment.requireContext()
                        .getSharedPreferences(
                            fragment.requireContext().getString(R.string.app_name),
                            Context.MODE_PRIVATE
                        )
                        .edit()
                        .putBoolean("is_shuffle_mode_enabe", true)
                        .apply()
                    fragment.getMainActivity().showToast(fragment.getString(R.string.shuffle_on))
                }
            }

        }
    }
}
