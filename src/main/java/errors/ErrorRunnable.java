package errors;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;

/**
 * Posted to the cutter's handler when loading a file threw (kind 4): shows the read error as the
 * final failure alert.
 */
public final class ErrorRunnable implements Runnable {
    public final int kind;
    public final IxraLioActivity activity;
    public final Exception exception;

    public ErrorRunnable(int kind, IxraLioActivity activity, Exception exception) {
        this.kind = kind;
        this.activity = activity;
        this.exception = exception;
    }

    @Override
    public void run() {
        activity.showRecordError(exception, activity.getResources().getText(R.string.read_error));
    }
}
