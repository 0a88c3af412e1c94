package app.ui.listeners

import android.view.View
import androidx.appcompat.app.d_2
import com.bridelin.jdmusicplayer.ui.BaseActivity
import kotlin.jvm.internal.Ref

class SleepTimerStopListener(
    private val showingDialog: Ref.ObjectRef<d_2?>,
    private val activity: BaseActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        showingDialog.element?.dismiss()
        // Cancels the sleep timer after closing the dialog. This is skipped when musicService is
        // null.
        activity.musicService?.setSleepTimer(0, 0, true)
    }
}
