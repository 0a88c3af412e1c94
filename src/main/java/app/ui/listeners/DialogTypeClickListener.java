/*
 * Adapts a dialog button callback to the background dialog listener: every click, whichever button
 * fired it, is reported as a neutral-button click tagged with the dialog type fixed at
 * construction.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.bridelin.jdmusicplayer.enums.DialogTypeEnum;

import callbacks.BackgroundDialogListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a dialog button click, with its dialog type, to the listener.
 */
public final class DialogTypeClickListener implements DialogInterface.OnClickListener {
    public final BackgroundDialogListener myListener;
    public final DialogTypeEnum dialogType;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Throws if the listener was built null, before any call is attempted.
        Intrinsics.checkNotNullParameter(myListener, "$myListener");
        myListener.onNeutralBtnClick(dialog, dialogType);
    }

    public DialogTypeClickListener(BackgroundDialogListener myListener, DialogTypeEnum dialogType) {
        this.myListener = myListener;
        this.dialogType = dialogType;
    }
}
