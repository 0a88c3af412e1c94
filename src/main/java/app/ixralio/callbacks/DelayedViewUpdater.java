package app.ixralio.callbacks;

import android.view.View;
import android.widget.TextView;

import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;

import binding.CutterControls;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that updates the mutable cutter activity on behalf of one of two tasks, chosen by mode:
 * revealing the end marker, or copying the status message into the status text view.
 */
public final class DelayedViewUpdater implements Runnable {
    public final int mode;
    public final IxraLioActivity activity;

    @Override
    public final void run() {
        // mode selects which of the two merged tasks runs
        switch (this.mode) {
            // Mode 0 reveals the second marker: the flag is set first, then the view is made fully
            // opaque. Throws NullPointerException if endMarker has not been created yet.
            case 0:
                IxraLioActivity ixraLioActivity = this.activity;
                int i = IxraLioActivity.STATIC_FLAG;
                Intrinsics.checkNotNullParameter(ixraLioActivity, "this$0");
                ixraLioActivity.secondMarkerVisible = true;
                View view = ixraLioActivity.endMarker;
                Intrinsics.checkNotNull(view);
                view.setAlpha(1.0f);
                return;
            // Any mode other than 0 lands here. The status text is updated only when both the
            // controls binding and its statusText view exist, and otherwise nothing happens.
            default:
                IxraLioActivity ixraLioActivity2 = this.activity;
                // The constant read here has no effect on the update.
                int i2 = IxraLioActivity.RecordErrorConstants.RECORD_FLAG;
                Intrinsics.checkNotNullParameter(ixraLioActivity2, "this$0");
                CutterControls cutterControls = ixraLioActivity2.controls;
                TextView textView;
                if (cutterControls != null) {
                    textView = cutterControls.statusText;
                } else {
                    textView = null;
                }
                if (textView != null) {
                    textView.setText(ixraLioActivity2.statusMessage);
                }
                return;
        }
    }

    public DelayedViewUpdater(IxraLioActivity ixraLioActivity, int i) {
        this.mode = i;
        this.activity = ixraLioActivity;
    }
}
