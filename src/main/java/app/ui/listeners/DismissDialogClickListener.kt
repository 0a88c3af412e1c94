/*
 * Dismisses the dialog held in a shared reference on click; every mode value takes the same path,
 * and an empty reference is ignored.
 */
package app.ui.listeners

import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

class DismissDialogClickListener(
    val mode: Int,
    val showingDialog: Ref.ObjectRef<AlertDialog?>
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> showingDialog.element?.dismiss()
            else -> showingDialog.element?.dismiss()
        }
    }
}
