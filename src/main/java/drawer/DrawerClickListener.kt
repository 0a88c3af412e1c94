package drawer

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.listeners.DialogTypeClickListener
import app.ui.listeners.MusicItemDialogClickListener
import callbacks.BackgroundDialogListener
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.enums.DialogTypeEnum

/**
 * Click on the drawer's header row (kind 0): opens the profile picture dialog, whose buttons go to
 * the drawer's listener (MainActivity) with the PROFILE type: camera (positive), gallery (negative,
 * onDialogDismissed) and remove (neutral).
 */
class DrawerClickListener(@JvmField val kind: Int, @JvmField val adapter: DrawerAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = v?.context ?: return
        val listener = adapter.listener as BackgroundDialogListener
        AlertDialog.Builder(context)
            .setTitle(R.string.profile_picture)
            .setMessage(R.string.profile_picture_msg)
            .setPositiveButton(R.string.camera, MusicItemDialogClickListener(listener, DialogTypeEnum.PROFILE, null))
            .setNegativeButton(R.string.gallery) { dialog, _ -> listener.onDialogDismissed(dialog, DialogTypeEnum.PROFILE) }
            .setNeutralButton(R.string.remove, DialogTypeClickListener(listener, DialogTypeEnum.PROFILE))
            .show()
    }
}
