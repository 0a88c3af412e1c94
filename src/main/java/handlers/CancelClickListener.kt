package handlers

import android.content.DialogInterface

/**
 * A dialog's cancel button: closes the dialog.
 */
class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
