package app.ui.listeners;

import android.content.DialogInterface;

import com.bridelin.jdmusicplayer.ui.BaseActivity;
import com.bridelin.jdmusicplayer.ui.MainActivity;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;

public final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final int type;

    public FinishDialogClickListener(BaseActivity baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int type = this.type;
        // Type 0 finishes the activity as a MainActivity. Any other value treats it as a
        // IxraLioActivity, so type and activity must be paired or the cast throws.
        if (type != 0) {
            IxraLioActivity ixraLioActivity = (IxraLioActivity) this.activity;
            final int defaultIndex = IxraLioActivity.DEFAULT_INDEX;
            ixraLioActivity.finish();
            return;
        }
        MainActivity mainActivity = (MainActivity) this.activity;
        final int zeroIndex = MainActivity.ZERO_INDEX;
        mainActivity.finish();
    }
}
