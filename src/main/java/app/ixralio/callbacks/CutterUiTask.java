/*
 * Runnable that applies one of three UI updates to the cutter activity, chosen by action. Action 0
 * marks the fade as finished and makes startMarker fully opaque. Action 1 reports a recording
 * failure through showRecordError, and any other value copies the host's statusMessage into the
 * status text view.
 */
package app.ixralio.callbacks;

import android.view.View;
import android.widget.TextView;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity.RecordErrorConstants;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity.StatusConstants;

import binding.CutterControls;

import kotlin.jvm.internal.Intrinsics;

public final class CutterUiTask implements Runnable {

    /**
     * 0 ends the fade, 1 reports a record error, and any other value updates the status text.
     */
    public final int action;

    public final IxraLioActivity host;

    public CutterUiTask(IxraLioActivity host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                IxraLioActivity host = this.host;
                int code = IxraLioActivity.TAG_ID;
                Intrinsics.checkNotNullParameter(host, "");
                host.isFadeFinished = true;
                View view = host.startMarker;
                // startMarker must already exist when action 0 runs; a null view throws a
                // NullPointerException.
                Intrinsics.checkNotNull(view);
                view.setAlpha(1.0F);
                break;
            case 1:
                host = this.host;
                int recordErrorCode = RecordErrorConstants.CODE;
                Intrinsics.checkNotNullParameter(host, "");
                // A new Exception with no message is passed, so the record_error text is the only
                // description of the failure.
                Exception exception = new Exception();
                CharSequence text = host.getResources().getText(R.string.record_error);
                Intrinsics.checkNotNullExpressionValue(text, "resources.getText(R.string.record_error)");
                host.showRecordError(exception, text);
                break;
            default:
                host = this.host;
                int statusCode = StatusConstants.CODE;
                Intrinsics.checkNotNullParameter(host, "");
                CutterControls cutterControls = host.controls;
                TextView status;
                // If controls or its statusText is null, the update is skipped without any error.
                if (cutterControls != null) {
                    status = cutterControls.statusText;
                    if (status != null) {
                        status.setText(host.statusMessage);
                    }
                } else {
                    status = null;
                }
        }
    }
}
