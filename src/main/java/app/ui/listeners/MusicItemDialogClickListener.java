/*
 * Adapts a dialog button callback to the background dialog listener, reporting every click as a
 * positive-button click that carries the dialog type and music item fixed at construction; the
 * button index is ignored.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.bridelin.jdmusicplayer.database.MusicItem;
import com.bridelin.jdmusicplayer.enums.DialogTypeEnum;

import callbacks.BackgroundDialogListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a dialog button click, with its dialog type and music item, to the listener.
 */
public final class MusicItemDialogClickListener implements DialogInterface.OnClickListener {
    public final BackgroundDialogListener myListener;
    public final DialogTypeEnum dialogType;
    /**
     * Held as Object, though the constructor only accepts a MusicItem.
     */
    public final Object musicItem;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(myListener, "$myListener");
        myListener.onPositiveBtnClick(dialog, dialogType, musicItem);
    }

    public MusicItemDialogClickListener(BackgroundDialogListener myListener, DialogTypeEnum dialogType,
            MusicItem musicItem) {
        this.myListener = myListener;
        this.dialogType = dialogType;
        this.musicItem = musicItem;
    }
}
