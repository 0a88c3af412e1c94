package dialogs

import android.content.DialogInterface
import callbacks.BackgroundDialogListener
import com.bridelin.jdmusicplayer.enums.DialogTypeEnum

/**
 * The gallery button (the negative button) of the background picture dialog: reported to the listener
 * with the BACKGROUND dialog type.
 */
class GalleryClickListener(private val listener: BackgroundDialogListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener.onDialogDismissed(dialog, DialogTypeEnum.BACKGROUND)
    }
}
