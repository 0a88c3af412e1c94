package app.ixralio.callbacks;

import android.view.View;

import com.bridelin.jdmusicplayer.mp3_cutter.MarkerView;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.WaveformView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that moves focus to the start marker, tells the activity about that focus, applies the
 * stored zoom level to the waveform, recomputes its heights for the screen density and redraws the
 * activity's display.
 */
public final class ZoomAndFocusTask implements Runnable {
    public final IxraLioActivity activity;
    public final int zoomLevel;

    @Override
    public final void run() {
        IxraLioActivity ixraLioActivity = this.activity;
        int i = this.zoomLevel;
        int i2 = IxraLioActivity.STATIC_FLAG;
        // Each checkNotNull below throws if startMarker or waveformView is null, so this must only
        // run once those views exist.
        Intrinsics.checkNotNullParameter(ixraLioActivity, "this$0");
        View view = ixraLioActivity.startMarker;
        Intrinsics.checkNotNull(view);
        view.requestFocus();
        MarkerView markerView = ixraLioActivity.startMarker;
        Intrinsics.checkNotNull(markerView);
        ixraLioActivity.markerFocus(markerView);
        WaveformView waveformView = ixraLioActivity.waveformView;
        Intrinsics.checkNotNull(waveformView);
        // Zoom is applied before the heights are recomputed and before updateDisplay, so the
        // redraw uses the new zoom level.
        waveformView.setZoomLevel(i);
        WaveformView waveformView2 = ixraLioActivity.waveformView;
        Intrinsics.checkNotNull(waveformView2);
        waveformView2.updateHeights(ixraLioActivity.displayDensity);
        ixraLioActivity.updateDisplay();
    }

    public ZoomAndFocusTask(IxraLioActivity ixraLioActivity, int i) {
        this.activity = ixraLioActivity;
        this.zoomLevel = i;
    }
}
