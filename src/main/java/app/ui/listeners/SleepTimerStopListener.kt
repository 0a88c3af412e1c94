/*
 * Stops the sleep timer from its dialog: a click dismisses the dialog, if set, and calls
 * startSleepTimer(0, 0, true), skipped when the music service is null.
 */
package app.ui.listeners

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bridelin.jdmusicplayer.ui.BaseActivity
import kotlin.jvm.internal.Ref

class SleepTimerStopListener(
    private val showingDialog: Ref.ObjectRef<AlertDialog?>,
    private val activity: BaseActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        showingDialog.element?.dismiss()
        activity.musicService?.startSleepTimer(0, 0, true)
    }
}
