package callbacks;

import android.content.DialogInterface;

import com.bridelin.jdmusicplayer.enums.DialogTypeEnum;

/**
 * The buttons of a confirm dialog, reported with the dialog's type: positive (with the data the
 * dialog was shown for), negative and neutral.
 */
public interface BackgroundDialogListener {
    void onPositiveBtnClick(DialogInterface dialogInterface, DialogTypeEnum dialogTypeEnum, Object data);

    void onDialogDismissed(DialogInterface dialogInterface, DialogTypeEnum dialogTypeEnum);

    void onNeutralBtnClick(DialogInterface dialogInterface, DialogTypeEnum dialogTypeEnum);
}
