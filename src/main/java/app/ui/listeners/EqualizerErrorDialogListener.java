/*
 * Sends a dialog button click to a background-dialog listener as a positive-button press tagged
 * NOT_SUPPORT_EQUALIZER, with null data. The dialog type is fixed at construction, and the clicked
 * button index is not read, so every button wired to this listener reports a positive click.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.bridelin.jdmusicplayer.enums.DialogTypeEnum;

import callbacks.BackgroundDialogListener;

public final class EqualizerErrorDialogListener implements DialogInterface.OnClickListener {
    public final DialogTypeEnum dialogType;
    public final Object data = null;
    public final BackgroundDialogListener listener;

    public EqualizerErrorDialogListener(BackgroundDialogListener backgroundDialogListener) {
        this.listener = backgroundDialogListener;
        this.dialogType = DialogTypeEnum.NOT_SUPPORT_EQUALIZER;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BackgroundDialogListener myListener = this.listener;
        DialogTypeEnum dialogTypeEnum = this.dialogType;
        Object data = this.data;
        myListener.onPositiveBtnClick(dialogInterface, dialogTypeEnum, data);
    }
}
