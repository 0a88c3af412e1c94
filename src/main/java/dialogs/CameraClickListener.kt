package dialogs

import android.content.DialogInterface
import callbacks.BackgroundDialogListener
import com.bridelin.jdmusicplayer.enums.DialogTypeEnum

/**
 * The camera button (the positive button) of the background picture dialog: reported to the listener
 * with the BACKGROUND dialog type.
 */
class CameraClickListener(private val listener: BackgroundDialogListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener.onPositiveBtnClick(dialog, DialogTypeEnum.BACKGROUND, null)
    }
}
