/*
 * Dialog click handler whose action decides the outcome. Action 0 finishes the cutter activity.
 * Any other value leaves it open and records the dialog as closed by clearing isDialogShowing and
 * setting isDismissed.
 */
package app.ixralio.callbacks;

import android.content.DialogInterface;

import com.bridelin.jdmusicplayer.ui.BaseActivity;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int action;
    public final IxraLioActivity host;

    public DialogDismissListener(IxraLioActivity activity, int action) {
        this.action = action;
        this.host = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Typed as BaseActivity so finish can be called directly; the default branch casts back to
        // IxraLioActivity to reach its flags.
        BaseActivity host;
        int tagId;
        switch (this.action) {
            case 0:
                host = this.host;
                tagId = IxraLioActivity.TAG_ID;
                Intrinsics.checkNotNullParameter(host, "");
                host.finish();
                break;
            default:
                host = this.host;
                tagId = IxraLioActivity.TAG_ID;
                Intrinsics.checkNotNullParameter(host, "");
                ((IxraLioActivity) host).isDialogShowing = false;
                ((IxraLioActivity) host).isDismissed = true;
        }
    }
}
