package dialogs

import android.content.DialogInterface
import callbacks.BackgroundDialogListener
import com.bridelin.jdmusicplayer.enums.DialogTypeEnum

/**
 * The remove button (the neutral button) of the background picture dialog: reported to the listener
 * with the BACKGROUND dialog type.
 */
class RemoveClickListener(private val listener: BackgroundDialogListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener.onNeutralBtnClick(dialog, DialogTypeEnum.BACKGROUND)
    }
}
