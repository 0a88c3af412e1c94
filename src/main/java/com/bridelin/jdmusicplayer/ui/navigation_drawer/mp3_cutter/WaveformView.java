/*
 * Draws a sound's waveform and turns touches on it into calls to a WaveformListener. setSoundFile
 * scales the sound's frame gains to 0..1 and picks a starting zoom level. computeHeights turns
 * those gains into one line height per pixel, and onDraw builds that cache again whenever a zoom,
 * size or density change has cleared it. onDraw paints the grid, waveform, selection markers,
 * playback line and time marks, then calls waveformDraw. The view never moves the selection or
 * scroll position on touch: the listener gets raw x positions, flings and pinch steps, and hands
 * back pixel values through setParameters and setPlayback, which show on the next draw.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.sound_file.SoundFile;

/**
 * The cutter's waveform: one vertical line per pixel for the loudness of the sound there, the
 * selection between the start and end markers drawn brighter, the playback position as a line and
 * a time mark every few seconds. It scrolls (offset) and zooms in steps of two. Positions are in
 * pixels at the current zoom level.
 */
public class WaveformView extends View {

    /** What the editor is told of touches on the waveform. */
    public interface WaveformListener {
        /**
         * Gets the touch's x in view pixels, not shifted by offset.
         */
        void waveformTouchStart(float x);

        void waveformTouchMove(float x);

        void waveformTouchEnd();

        /**
         * Gets the fling's horizontal velocity from GestureDetector, not a position.
         */
        void waveformFling(float x);

        /**
         * Called at the end of each onDraw that has a sound to draw.
         */
        void waveformDraw();

        /**
         * Called once for each 40 px widening of a pinch; the view does not zoom by itself, the
         * listener decides.
         */
        void waveformZoomIn();

        void waveformZoomOut();
    }

    /** Pixels per waveform frame at each zoom level: level 0 is the farthest out. */
    private static final double[] ZOOM_FACTORS = {0.125, 0.25, 0.5, 1.0, 2.0, 4.0};

    private final Paint gridPaint = new Paint();
    private final Paint selectedLinePaint = new Paint();
    private final Paint unselectedLinePaint = new Paint();
    private final Paint unselectedBackgroundPaint = new Paint();
    private final Paint borderLinePaint = new Paint();
    private final Paint playbackLinePaint = new Paint();
    private final Paint timecodePaint = new Paint();

    /**
     * Null until setSoundFile; onDraw draws nothing while it is null.
     */
    private SoundFile soundFile;
    /** Each waveform frame's gain scaled to 0..1. */
    private double[] scaledGains;
    /** Line heights (pixels) for the current zoom level and view height. */
    private int[] heightsAtThisZoomLevel;
    /**
     * Index into ZOOM_FACTORS, from 0 up to 5.
     */
    private int zoomLevel;
    private int sampleRate;
    private int samplesPerFrame;
    /**
     * The waveform pixel shown at the view's left edge; changeZoom keeps it at 0 or above.
     */
    private int offset;
    /**
     * selectionStart and selectionEnd are pixels at the current zoom, so changeZoom rescales them
     * with each step.
     */
    private int selectionStart;
    private int selectionEnd;
    /**
     * -1 matches no pixel column in onDraw, so no playback line is drawn.
     */
    private int playbackPos = -1;
    private float density = 1.0f;
    private boolean initialized;
    private WaveformListener listener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;
    /**
     * The pinch span at the last zoom step, so one wide pinch can give several steps.
     */
    private float initialScaleSpan;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);

        gridPaint.setAntiAlias(false);
        gridPaint.setColor(Color.rgb(0x55, 0x55, 0x55));
        selectedLinePaint.setAntiAlias(false);
        selectedLinePaint.setColor(Color.rgb(0x4F, 0xC3, 0xF7));
        unselectedLinePaint.setAntiAlias(false);
        unselectedLinePaint.setColor(Color.rgb(0x78, 0x78, 0x78));
        unselectedBackgroundPaint.setAntiAlias(false);
        unselectedBackgroundPaint.setColor(Color.rgb(0x20, 0x20, 0x20));
        borderLinePaint.setAntiAlias(true);
        borderLinePaint.setStrokeWidth(1.5f);
        borderLinePaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        playbackLinePaint.setAntiAlias(false);
        playbackLinePaint.setColor(Color.rgb(0xFF, 0x52, 0x52));
        timecodePaint.setAntiAlias(true);
        timecodePaint.setTextSize(12);
        timecodePaint.setColor(Color.WHITE);

        // Flings go to the listener; returning true makes onTouchEvent treat the event as taken.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener != null) {
                    listener.waveformFling(velocityX);
                }
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                initialScaleSpan = Math.abs(detector.getCurrentSpanX());
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float span = Math.abs(detector.getCurrentSpanX());
                if (listener != null) {
                    // Fingers going from 100 to 145 px apart give one zoom-in, and 145 becomes the
                    // new baseline.
                    if (span - initialScaleSpan > 40) {
                        listener.waveformZoomIn();
                        initialScaleSpan = span;
                    } else if (span - initialScaleSpan < -40) {
                        listener.waveformZoomOut();
                        initialScaleSpan = span;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Its result is not checked, so touches during a pinch still reach the code below.
        scaleGestureDetector.onTouchEvent(event);
        // On a fling the UP event is taken here, so the listener gets waveformFling instead of
        // waveformTouchEnd.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // Without a listener, touches are still consumed.
        if (listener == null) {
            return true;
        }
        // Second-finger down and up events during a pinch match none of these cases and are
        // ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.waveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.waveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.waveformTouchEnd();
                break;
            default:
        }
        return true;
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public boolean hasSoundFile() {
        return soundFile != null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Takes the sound's frame gains, scaled so that the loudest part fills the height. */
    public void setSoundFile(SoundFile soundFile) {
        // Uses getMeasuredWidth below, so it gives a useful zoom only after the view has been
        // measured.
        this.soundFile = soundFile;
        sampleRate = soundFile.sampleRate;
        samplesPerFrame = soundFile.getSamplesPerFrame();
        int[] gains = soundFile.getFrameGains();
        int numFrames = soundFile.getNumWaveFrames();
        scaledGains = new double[numFrames];
        // Starts at 1, so an all-silent sound divides by 1 and gives zeros.
        int maxGain = 1;
        for (int i = 0; i < numFrames; i++) {
            if (gains[i] > maxGain) {
                maxGain = gains[i];
            }
        }
        for (int i = 0; i < numFrames; i++) {
            scaledGains[i] = (double) gains[i] / maxGain;
        }
        // The first zoom level at which the whole sound is wider than the view, so that it fills it.
        int width = getMeasuredWidth();
        // If no level is wider than the view, the most zoomed-in level is kept. With 1000 frames
        // and a 300 px view, the lengths are 125, 250, then 500, so level 2 is chosen.
        zoomLevel = ZOOM_FACTORS.length - 1;
        for (int i = 0; i < ZOOM_FACTORS.length; i++) {
            if (lengthAtZoomLevel(i) > width) {
                zoomLevel = i;
                break;
            }
        }
        // Cleared so that onDraw rebuilds the heights for the new sound.
        heightsAtThisZoomLevel = null;
        initialized = true;
        invalidate();
    }

    private int lengthAtZoomLevel(int level) {
        // 0 before any sound is set, so maxPos is 0 too.
        return scaledGains == null ? 0 : (int) (scaledGains.length * ZOOM_FACTORS[level]);
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        // Steps one level at a time through zoomOut and zoomIn, so selection and offset are
        // rescaled at each step; a target out of range stops at the last level.
        while (this.zoomLevel > zoomLevel && canZoomOut()) {
            zoomOut();
        }
        while (this.zoomLevel < zoomLevel && canZoomIn()) {
            zoomIn();
        }
    }

    public boolean canZoomIn() {
        return zoomLevel < ZOOM_FACTORS.length - 1;
    }

    public boolean canZoomOut() {
        return zoomLevel > 0;
    }

    /** Zooms in one step, keeping the middle of the view where it is. */
    public void zoomIn() {
        if (canZoomIn()) {
            zoomLevel++;
            changeZoom(2.0);
        }
    }

    public void zoomOut() {
        if (canZoomOut()) {
            zoomLevel--;
            changeZoom(0.5);
        }
    }

    private void changeZoom(double factor) {
        // The pixel under the view's middle is scaled and put back in the middle. With offset 100
        // and width 400, the center is 300; zooming in gives 600 - 200 = 400, and a selection of
        // 50..150 becomes 100..300.
        int center = offset + getMeasuredWidth() / 2;
        // Truncation can lose a pixel: 151 zoomed out gives 75, and zoomed back in gives 150.
        selectionStart = (int) (selectionStart * factor);
        selectionEnd = (int) (selectionEnd * factor);
        offset = (int) (center * factor) - getMeasuredWidth() / 2;
        if (offset < 0) {
            offset = 0;
        }
        heightsAtThisZoomLevel = null;
        invalidate();
    }

    /** The waveform's width in pixels at the current zoom level. */
    public int maxPos() {
        return lengthAtZoomLevel(zoomLevel);
    }

    private double pixelsPerSecond() {
        // At 44100 Hz, 1024 samples per frame and level 3 (factor 1.0), this is about 43.07 pixels
        // per second.
        return ZOOM_FACTORS[zoomLevel] * sampleRate / samplesPerFrame;
    }

    public int secondsToPixels(double seconds) {
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel.
        return (int) (seconds * pixelsPerSecond() + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        return pixels / pixelsPerSecond();
    }

    public int millisecsToPixels(int msecs) {
        return (int) (msecs * pixelsPerSecond() / 1000.0 + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixels * 1000.0 / pixelsPerSecond() + 0.5);
    }

    /** The sample frame at a time in seconds. */
    public int secondsToFrames(double seconds) {
        // Counts sample frames, not waveform frames, so zoom has no effect on it.
        return (int) (seconds * sampleRate + 0.5);
    }

    /**
     * Stores pixels at the current zoom without invalidating; the values show on the next draw.
     */
    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        this.offset = offset;
    }

    public int getStart() {
        return selectionStart;
    }

    public int getEnd() {
        return selectionEnd;
    }

    public int getOffset() {
        return offset;
    }

    /** The playback line, in pixels; -1 hides it. */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    /**
     * Recomputes the line heights (after a zoom or a size change) and the text size for the
     * display density.
     */
    public void updateHeights(float density) {
        this.density = density;
        // Text size follows density, and onDraw uses the same 12 * density as the text baseline.
        timecodePaint.setTextSize((int) (12 * density));
        heightsAtThisZoomLevel = null;
        invalidate();
    }

    private void computeHeights() {
        int length = maxPos();
        // At least 1; each line spans ctr - h to ctr + 1 + h, so a full-gain line stays inside the
        // view.
        int halfHeight = Math.max(1, getMeasuredHeight() / 2 - 1);
        heightsAtThisZoomLevel = new int[length];
        double factor = ZOOM_FACTORS[zoomLevel];
        for (int x = 0; x < length; x++) {
            // Each pixel takes the loudest of the frames it covers. At factor 0.125, pixel 3
            // covers frames 24..31; at factor 2.0, pixel 5 gives first 2 and last max(3, 3) = 3,
            // so frame 2 fills two pixels.
            int first = (int) (x / factor);
            int last = Math.max(first + 1, (int) ((x + 1) / factor));
            double gain = 0;
            // Also bounded by the gains array, since the last pixel's range can run past it.
            for (int i = first; i < last && i < scaledGains.length; i++) {
                if (scaledGains[i] > gain) {
                    gain = scaledGains[i];
                }
            }
            heightsAtThisZoomLevel[x] = (int) (gain * halfHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The heights depend on the view height, so they are rebuilt on the next draw.
        heightsAtThisZoomLevel = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile == null) {
            return;
        }
        if (heightsAtThisZoomLevel == null) {
            computeHeights();
        }
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int start = offset;
        // The number of sound pixels visible. It is negative when offset is past the end; the
        // loops then skip, and the fill below starts at 0.
        int width = Math.min(heightsAtThisZoomLevel.length - start, measuredWidth);
        int ctr = measuredHeight / 2;

        // A grid line every second, or every five when a second is narrower than 50 dp.
        double onePixelInSecs = pixelsToSeconds(1);
        // This is true when a second spans fewer than 50 * density pixels. At about 43 pixels per
        // second and density 1, grid lines fall every five seconds.
        boolean onlyEvery5Secs = onePixelInSecs > 1.0 / (50.0 * density);
        // Each pixel's time is built up by adding, and a line is drawn where the whole second
        // changes.
        double fractionalSecs = offset * onePixelInSecs;
        int integerSecs = (int) fractionalSecs;
        for (int i = 0; i < width; i++) {
            fractionalSecs += onePixelInSecs;
            int integerSecsNew = (int) fractionalSecs;
            if (integerSecsNew != integerSecs) {
                integerSecs = integerSecsNew;
                if (!onlyEvery5Secs || integerSecs % 5 == 0) {
                    canvas.drawLine(i, 0, i, measuredHeight, gridPaint);
                }
            }
        }

        for (int i = 0; i < width; i++) {
            Paint paint;
            // The selection is half-open: it includes selectionStart and excludes selectionEnd.
            if (i + start >= selectionStart && i + start < selectionEnd) {
                paint = selectedLinePaint;
            } else {
                // Unselected columns get the dark background first, then the line over it.
                canvas.drawLine(i, 0, i, measuredHeight, unselectedBackgroundPaint);
                paint = unselectedLinePaint;
            }
            int h = heightsAtThisZoomLevel[start + i];
            canvas.drawLine(i, ctr - h, i, ctr + 1 + h, paint);
            // Drawn after the waveform line, so it stays on top.
            if (i + start == playbackPos) {
                canvas.drawLine(i, 0, i, measuredHeight, playbackLinePaint);
            }
        }
        // Past the end of the sound.
        for (int i = Math.max(width, 0); i < measuredWidth; i++) {
            canvas.drawLine(i, 0, i, measuredHeight, unselectedBackgroundPaint);
        }

        // The start marker runs from y = 30 down and the end marker from the top to 30 above the
        // bottom. The 0.5 places the antialiased line in the middle of the pixel.
        canvas.drawLine(selectionStart - offset + 0.5f, 30, selectionStart - offset + 0.5f, measuredHeight, borderLinePaint);
        canvas.drawLine(selectionEnd - offset + 0.5f, 0, selectionEnd - offset + 0.5f, measuredHeight - 30, borderLinePaint);

        // Time marks: "m:ss" at each marked second.
        double timecodeIntervalSecs = onlyEvery5Secs ? 5.0 : 1.0;
        fractionalSecs = offset * onePixelInSecs;
        // Counts whole intervals, so a mark is drawn at each crossing of a 1 s or 5 s boundary.
        int integerTimecode = (int) (fractionalSecs / timecodeIntervalSecs);
        for (int i = 0; i < width; i++) {
            fractionalSecs += onePixelInSecs;
            int integerTimecodeNew = (int) (fractionalSecs / timecodeIntervalSecs);
            if (integerTimecodeNew != integerTimecode) {
                integerTimecode = integerTimecodeNew;
                int secs = (int) (integerTimecode * timecodeIntervalSecs);
                // For 65 seconds this gives "1:05".
                String timecodeStr = (secs / 60) + ":" + (secs % 60 < 10 ? "0" : "") + (secs % 60);
                // Half the text width, so the label is centred on the grid line.
                float offsetText = (float) (0.5 * timecodePaint.measureText(timecodeStr));
                canvas.drawText(timecodeStr, i - offsetText, (int) (12 * density), timecodePaint);
            }
        }

        if (listener != null) {
            listener.waveformDraw();
        }
    }
}
