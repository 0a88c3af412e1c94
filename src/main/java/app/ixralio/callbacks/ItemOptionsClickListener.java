package app.ixralio.callbacks;

import android.widget.TextView;

import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;

import binding.CutterControls;

/**
 * The cutter's UI-thread steps after loading: kind 0 shows the load error (errorMessage) in the
 * status line; kind 5 finishes opening the loaded sound (waveform, markers, caption).
 */
public final class ItemOptionsClickListener implements Runnable {
    public final IxraLioActivity activity;
    public final int kind;

    public ItemOptionsClickListener(IxraLioActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            CutterControls controls = activity.controls;
            TextView statusText = controls != null ? controls.statusText : null;
            if (statusText != null) {
                statusText.setText(activity.errorMessage);
            }
        } else {
            activity.finishOpeningSoundFile();
        }
    }
}
