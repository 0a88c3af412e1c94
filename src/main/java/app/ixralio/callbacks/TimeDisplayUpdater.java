package app.ixralio.callbacks;

import android.widget.TextView;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that, by mode, either writes the activity's timeSeconds into timeText as minutes and
 * seconds, or shows the no-unique-filename error.
 */
public final class TimeDisplayUpdater implements Runnable {
    public final int mode;
    public final IxraLioActivity activity;

    @Override
    public final void run() {
        // mode selects which of the two merged tasks runs
        switch (this.mode) {
            case 0:
                IxraLioActivity ixraLioActivity = this.activity;
                int i = IxraLioActivity.STATIC_FLAG;
                Intrinsics.checkNotNullParameter(ixraLioActivity, "this$0");
                double d = ixraLioActivity.timeSeconds;
                // Whole minutes come from truncating seconds / 60, and the rest stays as
                // fractional seconds.
                double d2 = d / 60.0d;
                int i2 = (int) d2;
                double d3 = i2 * 60;
                Double.isNaN(d3);
                double d4 = d - d3;
                TextView textView = ixraLioActivity.timeText;
                Intrinsics.checkNotNull(textView);
                // Seconds are zero-padded to width 5 with two decimals. For example, 125.5 s gives
                // 2 minutes and 5.5 s, shown as "2:05.50". The default locale decides the decimal
                // separator.
                String format = String.format("%d:%05.2f", Arrays.copyOf(new Object[]{Integer.valueOf(i2), Float.valueOf((float) d4)}, 2));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                textView.setText(format);
                return;
            default:
                IxraLioActivity ixraLioActivity2 = this.activity;
                int i3 = IxraLioActivity.StatusConstants.STATUS_FLAG;
                Intrinsics.checkNotNullParameter(ixraLioActivity2, "this$0");
                int i4 = IxraLioActivity.STATIC_FLAG;
                // Any mode other than 0 shows this error, passing a new Exception with no message.
                ixraLioActivity2.showErrorMessage(R.string.no_unique_filename, new Exception());
                return;
        }
    }

    public TimeDisplayUpdater(IxraLioActivity ixraLioActivity, int i) {
        this.mode = i;
        this.activity = ixraLioActivity;
    }
}
