/*
 * Dialog click handler with two modes picked by action. Action 0 makes the host's savedUri the
 * device's default notification sound, shows a type-and-success toast and finishes. Any other
 * action finishes the host without changing any setting.
 */
package app.ixralio.callbacks;

import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.ui.BaseActivity;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RingtoneTypeClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 sets the notification sound; every other value just closes the screen.
     */
    public final int action;
    public final IxraLioActivity host;

    public RingtoneTypeClickListener(IxraLioActivity activity, int action) {
        this.action = action;
        this.host = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                IxraLioActivity host = this.host;
                int tagId = IxraLioActivity.TAG_ID;
                Intrinsics.checkNotNullParameter(host, "");
                Uri ringtoneUri = host.savedUri;
                // With no savedUri the setting is left as it is, yet the success toast below still
                // shows.
                if (ringtoneUri != null) {
                    IxraLioActivity activity = host.activity;
                    if (activity != null) {
                        // Type 2 is RingtoneManager.TYPE_NOTIFICATION.
                        RingtoneManager.setActualDefaultRingtoneUri(activity, 2, ringtoneUri);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                }

                CharSequence typeText = host.getString(R.string.type_notification);
                String successText = host.getString(R.string.save_success_message);
                // The toast text is the notification type label, a space, then the shared
                // save-success text.
                host.showToast(typeText + " " + successText);
                host.finish();
                break;
            default:
                BaseActivity host2 = this.host;
                int tagId2 = IxraLioActivity.TAG_ID;
                Intrinsics.checkNotNullParameter(host2, "");
                host2.finish();
        }
    }
}
