/*
 * Dialog click handler that finishes the host activity whichever button is pressed, ignoring the
 * dialog and the button index.
 */
package app.ixralio.callbacks;

import android.content.DialogInterface;

import com.bridelin.jdmusicplayer.ui.BaseActivity;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FinishClickListener implements DialogInterface.OnClickListener {

    public final IxraLioActivity host;

    public FinishClickListener(IxraLioActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseActivity host = this.host;
        int tagId = IxraLioActivity.TAG_ID;
        // A null host throws here, at click time rather than at construction.
        Intrinsics.checkNotNullParameter(host, "");
        host.finish();
    }
}
