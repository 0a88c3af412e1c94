package app.ixralio.callbacks;

import android.view.View;
import android.widget.TextView;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity.RecordErrorConstants;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity.StatusConstants;

import binding.CutterControls;

import intrinsics.KotlinIntrinsics;

public final class CutterUiTask implements Runnable {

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
                KotlinIntrinsics.checkNotNullParameter(host, "");
                host.isFadeFinished = true;
                View view = host.fadeView;
                KotlinIntrinsics.checkNotNull(view);
                view.setAlpha(1.0F);
                break;
            case 1:
                host = this.host;
                int recordErrorCode = RecordErrorConstants.CODE;
                KotlinIntrinsics.checkNotNullParameter(host, "");
                Exception exception = new Exception();
                CharSequence text = host.getResources().getText(R.string.record_error);
                KotlinIntrinsics.checkNotNullExpressionValue(text, "resources.getText(R.string.record_error)");
                host.showRecordError(exception, text);
                break;
            default:
                host = this.host;
                int statusCode = StatusConstants.CODE;
                KotlinIntrinsics.checkNotNullParameter(host, "");
                CutterControls cutterControls = host.cutterControls;
                TextView status;
                if (cutterControls != null) {
                    status = cutterControls.statusView;
                    if (status != null) {
                        status.setText(host.statusText);
                    }
                } else {
                    status = null;
                }
        }
    }
}
