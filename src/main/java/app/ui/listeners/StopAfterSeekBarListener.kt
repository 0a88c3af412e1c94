/*
 * Turns seek bar progress into a stop-after time in minutes. Each change stores the value, raises
 * zero to one, and writes it back to the bar. It then rebuilds the label shown in the player's
 * timer text.
 */
package app.ui.listeners

import android.widget.SeekBar
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.ui.BaseActivity
import kotlin.jvm.internal.Ref
import databinding.PlayerViewHolder

class StopAfterSeekBarListener(
    val progress: Ref.IntRef,
    val label: Ref.ObjectRef<String?>,
    val context: BaseActivity,
    val playerViewRef: Ref.ObjectRef<PlayerViewHolder>
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
        progress.element = value
        // at least one minute
        if (value == 0) {
            progress.element = 1
        }
        // Writing back keeps the bar off zero, so dragging to 0 leaves it at 1.
        seekBar?.progress = progress.element
        label.element =
            context.getString(R.string.stop_after) + " " + progress.element + " " + context.getString(
                R.string.minutes
            )

        playerViewRef.element?.timerText?.text = label.element
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
