package app.ixralio.callbacks;

import android.widget.TextView;

import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;

import binding.CutterControls;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that copies the activity's statusMessage into the controls' statusText view. Both mode
 * branches perform the same update, and each does nothing when the controls binding or its
 * statusText is null.
 */
public final class ElapsedTextUpdater implements Runnable {
    public final int mode;
    public final IxraLioActivity activity;

    @Override
    public final void run() {
        TextView textView;
        TextView textView2;
        // Mode 0 and every other value reach identical code, so the mode only picks which copy
        // runs.
        switch (this.mode) {
            case 0:
                IxraLioActivity ixraLioActivity = this.activity;
                Intrinsics.checkNotNullParameter(ixraLioActivity, "this$0");
                CutterControls cutterControls = ixraLioActivity.controls;
                if (cutterControls == null) {
                    textView2 = null;
                } else {
                    textView2 = cutterControls.statusText;
                }
                if (textView2 != null) {
                    textView2.setText(ixraLioActivity.statusMessage);
                    return;
                }
                return;
            default:
                IxraLioActivity ixraLioActivity2 = this.activity;
                // The constant read here does not affect the result.
                int i = IxraLioActivity.StatusConstants.STATUS_FLAG;
                Intrinsics.checkNotNullParameter(ixraLioActivity2, "this$0");
                CutterControls cutterControls2 = ixraLioActivity2.controls;
                if (cutterControls2 == null) {
                    textView = null;
                } else {
                    textView = cutterControls2.statusText;
                }
                if (textView != null) {
                    textView.setText(ixraLioActivity2.statusMessage);
                    return;
                }
                return;
        }
    }

    public ElapsedTextUpdater(IxraLioActivity ixraLioActivity, int i) {
        this.mode = i;
        this.activity = ixraLioActivity;
    }
}
