package equalizer

import android.widget.SeekBar
import com.bridelin.jdmusicplayer.ui.navigation_drawer.equalizer.EqualizerActivity

class EqualizerSeekBarListener(@JvmField val activity: EqualizerActivity, @JvmField val band: Short) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress starts at 0, so adding minBandLevel gives the level, e.g. min -1500 and
        // progress 300 set -1200. Nothing happens when musicService or equalizer is null, and fromUser
        // is ignored.
        activity.musicService?.equalizer?.setBandLevel(band, (activity.minBandLevel + progress).toShort())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }
}
