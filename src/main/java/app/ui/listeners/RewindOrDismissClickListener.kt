/*
 * Click listener with two roles chosen by kind. Kind 0 just dismisses a dialog held in a
 * reference, and any other kind is the rewind button of an audio editor activity. That role
 * mirrors the forward listener: it moves back 5 seconds while playing, or focuses the start marker
 * otherwise.
 */
package app.ui.listeners

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity
import kotlin.jvm.internal.Ref

class RewindOrDismissClickListener(private val kind: Int, private val target: Any?) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> run {
                // target: Ref.ObjectRef<AlertDialog?>
                val showingDialog = target as Ref.ObjectRef<AlertDialog?>
                // A null element means there is nothing to dismiss and the click does nothing.
                showingDialog.element?.dismiss()
            }
            else -> run {
                // target: IxraLioActivity
                val activity = target as IxraLioActivity
                if (activity.usePlayer) {
                    // Rewinds 5 s, clamped to the playback start
                    val position = activity.audioPlayer!!.getPositionMs() - 5000
                    val playStart = activity.playStartMsec
                    activity.audioPlayer!!.seekTo(if (position < playStart) playStart else position)
                } else {
                    // Without the player, focus and the marker focus go to the start marker
                    // instead.
                    activity.startMarker!!.requestFocus()
                    val marker = activity.startMarker
                    activity.markerFocus(marker!!)
                }
            }
        }
    }
}
