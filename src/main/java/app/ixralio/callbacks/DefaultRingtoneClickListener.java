/*
 * Dialog click handler that makes the host's savedUri the device's default phone ringtone, then
 * toasts a success message and finishes the host.
 */
package app.ixralio.callbacks;

import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultRingtoneClickListener implements DialogInterface.OnClickListener {

    public final IxraLioActivity host;

    public DefaultRingtoneClickListener(IxraLioActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        IxraLioActivity host = this.host;
        int tagId = IxraLioActivity.TAG_ID;
        Intrinsics.checkNotNullParameter(host, "");
        Uri ringtoneUri = host.savedUri;
        // A null savedUri skips the settings write, but the success toast and finish still happen.
        if (ringtoneUri != null) {
            IxraLioActivity activity = host.activity;
            if (activity != null) {
                // Type 1 is RingtoneManager.TYPE_RINGTONE.
                RingtoneManager.setActualDefaultRingtoneUri(activity, 1, ringtoneUri);
            } else {
                // Reached only when the host's activity field is null; the click then ends with an
                // exception.
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
        }

        String successText = host.getString(R.string.default_ringtone_success_message);
        Intrinsics.checkNotNullExpressionValue(successText, "getString(R.string.defau…ringtone_success_message)");
        host.showToast(successText);
        host.finish();
    }
}
