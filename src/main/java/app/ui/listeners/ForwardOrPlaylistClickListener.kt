/*
 * One click listener serving two screens, chosen by kind. Kind 0 switches an add-to-playlist sheet
 * to its empty state, and any other kind acts as the forward button of an audio editor activity.
 * The type of target depends on kind, so a mismatched pair fails with a ClassCastException only
 * when clicked.
 */
package app.ui.listeners

import android.view.View
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity
import kotlin.jvm.internal.Ref

class ForwardOrPlaylistClickListener(private val kind: Int, private val target: Any?) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> run {
                // target: Ref.ObjectRef<AddToPlaylistBinding?>
                val playlistBinding = target as Ref.ObjectRef<databinding.AddToPlaylistBinding?>
                // The let body runs only when the binding and its emptyLayout are both non-null,
                // because the safe-call chain yields null otherwise.
                playlistBinding.element?.emptyLayout?.visibility?.let {
                    playlistBinding.element?.emptyLayout?.visibility = View.VISIBLE
                }
                playlistBinding.element?.listLayout?.visibility?.let {
                    playlistBinding.element?.listLayout?.visibility = View.GONE
                }
            }
            else -> run {
                // target: IxraLioActivity
                val activity = target as IxraLioActivity
                if (activity.usePlayer) {
                    // Skips 5 s forward, clamped to the playback end
                    val position = activity.audioPlayer!!.getPositionMs() + 5000
                    val playEnd = activity.playEndMsec
                    activity.audioPlayer!!.seekTo(if (position > playEnd) playEnd else position)
                } else {
                    // Without the player, focus and the marker focus go to the end marker.
                    activity.endMarker!!.requestFocus()
                    val endMarker = activity.endMarker
                    activity.markerFocus(endMarker!!)
                }
            }
        }
    }
}
