package messages;

import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;

/**
 * Posted to the cutter's handler: shows the message as the final failure alert (kind 2: the
 * file could not be read).
 */
public final class MessageRunnable implements Runnable {
    public final int kind;
    public final IxraLioActivity activity;
    public final String message;

    public MessageRunnable(int kind, IxraLioActivity activity, String message) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showRecordError(new Exception(), message);
    }
}
