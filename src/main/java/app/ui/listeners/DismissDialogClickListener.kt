package app.ui.listeners

import android.view.View
import androidx.appcompat.app.d_2
import kotlin.jvm.internal.Ref

class DismissDialogClickListener(
    val mode: Int,
    val showingDialog: Ref.ObjectRef<d_2?>
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Every mode, including 0, dismisses. A null ref does nothing.
        when (mode) {
            0 -> showingDialog.element?.dismiss()
            else -> showingDialog.element?.dismiss()
        }
    }
}
