/*
 * Handles a dialog button click for the cutter screen in one of two modes picked by action. With
 * action 0 it makes the host's savedUri the device's default alarm sound, shows a toast and
 * finishes the host; any other action only clears the host's isDialogShowing flag.
 */
package app.ixralio.callbacks;

import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmSetClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 selects the set-alarm path; every other value selects the flag-reset path.
     */
    public final int action;
    public final IxraLioActivity host;

    public AlarmSetClickListener(IxraLioActivity activity, int action) {
        this.action = action;
        this.host = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        IxraLioActivity host;
        int tagId;
        CharSequence typeText;
        String successText;
        switch (this.action) {
            case 0:
                host = this.host;
                tagId = IxraLioActivity.TAG_ID;
                Intrinsics.checkNotNullParameter(host, "");
                Uri ringtoneUri = host.savedUri;
                // With a null savedUri nothing is written to system settings, yet the toast and
                // finish below still run.
                if (ringtoneUri != null) {
                    IxraLioActivity activity = host.activity;
                    if (activity != null) {
                        // Type 4 is RingtoneManager.TYPE_ALARM, so only the alarm sound changes.
                        RingtoneManager.setActualDefaultRingtoneUri(activity, 4, ringtoneUri);
                    } else {
                        // A null activity field on the host ends the click with an exception
                        // rather than skipping the write.
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                }

                typeText = host.getString(R.string.type_alarm);
                successText = host.getString(R.string.save_success_message);
                host.showToast(typeText + " " + successText);
                host.finish();
                break;
            default:
                host = this.host;
                tagId = IxraLioActivity.TAG_ID;
                Intrinsics.checkNotNullParameter(host, "");
                host.isDialogShowing = false;
        }
    }
}
