/*
 * On cancel of a dialog, clears the activity's keepLoading flag and sets loadCancelled, so loading
 * code that checks these flags can stop.
 */
package app.ixralio.callbacks;

import android.content.DialogInterface;

import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final IxraLioActivity activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        IxraLioActivity ixraLioActivity = this.activity;
        int i = IxraLioActivity.STATIC_FLAG;
        Intrinsics.checkNotNullParameter(ixraLioActivity, "this$0");
        ixraLioActivity.keepLoading = false;
        ixraLioActivity.loadCancelled = true;
    }

    public CancelListener(IxraLioActivity ixraLioActivity) {
        this.activity = ixraLioActivity;
    }
}
