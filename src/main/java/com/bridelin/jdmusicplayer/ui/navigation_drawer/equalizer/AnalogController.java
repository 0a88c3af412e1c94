/*
 * progress is the only state: setProgress clamps it and redraws, a drag sets it from the touched
 * angle, and onDraw paints the dots, knob and pointer from it. onDraw and onTouchEvent each
 * compute the same centre from width and height, leaving a strip at the bottom for the label, so
 * the two must change together. Steps map to angles along the sweep, with a gap at the bottom
 * where touches change nothing.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.equalizer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The equalizer screen's knob: a dial turned by dragging around its centre, in steps 0..MAX_PROGRESS.
 * A ring of dots shows the steps (the reached ones larger, in the front paint; the others in the
 * backrod paint), and the label is written under the dial. Turning it by hand reports the new step
 * to the OnProgressChangedListener; setProgress only moves it.
 */
public class AnalogController extends View {

    public static final int DEFAULT_COLOR = Color.WHITE;

    /** The knob has this many steps after 0 (the screen converts 0..19 to volume, strength, preset). */
    public static final int MAX_PROGRESS = 19;

    /** The dial's travel: from START_ANGLE (bottom left) clockwise through SWEEP_ANGLE degrees. */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }

    public String label = "";
    public Paint backrod;
    public Paint front;
    public Paint knobPaint;
    public Paint pointerPaint;
    public Paint labelPaint;

    /**
     * Always within 0..MAX_PROGRESS: setProgress clamps it, and a touch can give at most round(19)
     * = 19.
     */
    private int progress;
    private OnProgressChangedListener onProgressChangedListener;

    public AnalogController(Context context) {
        super(context);
        init();
    }

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnalogController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        backrod = new Paint(Paint.ANTI_ALIAS_FLAG);
        backrod.setColor(Color.GRAY);
        backrod.setStyle(Paint.Style.FILL);
        front = new Paint(Paint.ANTI_ALIAS_FLAG);
        front.setColor(DEFAULT_COLOR);
        front.setStyle(Paint.Style.FILL);
        knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        knobPaint.setColor(Color.rgb(0x3C, 0x44, 0x70));
        knobPaint.setStyle(Paint.Style.FILL);
        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(Color.rgb(0xFF, 0x57, 0x22));
        pointerPaint.setStrokeCap(Paint.Cap.ROUND);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(DEFAULT_COLOR);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.onProgressChangedListener = listener;
    }

    public int getProgress() {
        return progress;
    }

    /** Moves the knob to the step (kept within 0..MAX_PROGRESS) without reporting it. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    private float angleOf(int step) {
        // Float division: step 0 is 135°, step 19 is 405° (45°, bottom right), and step 10 is
        // about 277°. Canvas angles grow clockwise because y points down.
        return START_ANGLE + SWEEP_ANGLE * step / MAX_PROGRESS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Example for a 200 by 180 view: text 20, centre y 75, outer radius min(100, 75) × 0.95 =
        // 71.25, dots about 3.96, ring about 65.3; the bottom 1.5 text heights stay free for the
        // label.
        float textSize = Math.max(10f, height / 9f);
        float centerX = width / 2f;
        float centerY = (height - textSize * 1.5f) / 2f;
        float outer = Math.min(width / 2f, centerY) * 0.95f;
        float dotRadius = Math.max(1.5f, outer / 18f);
        float ring = outer - dotRadius * 1.5f;
        for (int step = 0; step <= MAX_PROGRESS; step++) {
            double radians = Math.toRadians(angleOf(step));
            float x = centerX + (float) (ring * Math.cos(radians));
            float y = centerY + (float) (ring * Math.sin(radians));
            // Every step up to the current one is lit, so step 0 still shows one large dot.
            if (step <= progress) {
                canvas.drawCircle(x, y, dotRadius * 1.4f, front);
            } else {
                canvas.drawCircle(x, y, dotRadius, backrod);
            }
        }
        // The pointer runs from 30% to 85% of the knob radius along the current angle.
        float knob = ring * 0.7f;
        canvas.drawCircle(centerX, centerY, knob, knobPaint);
        double pointer = Math.toRadians(angleOf(progress));
        pointerPaint.setStrokeWidth(Math.max(2f, knob / 8f));
        canvas.drawLine(centerX + (float) (knob * 0.3f * Math.cos(pointer)),
                centerY + (float) (knob * 0.3f * Math.sin(pointer)),
                centerX + (float) (knob * 0.85f * Math.cos(pointer)),
                centerY + (float) (knob * 0.85f * Math.sin(pointer)), pointerPaint);
        if (label != null) {
            labelPaint.setTextSize(textSize);
            // The baseline sits 0.4 text heights above the bottom edge.
            canvas.drawText(label, centerX, height - textSize * 0.4f, labelPaint);
        }
    }

    /** A touch turns the knob to the step nearest the touched angle; a touch in the gap keeps it. */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Keeps a scrolling parent from taking over the drag.
            if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // The same centre as onDraw.
            float textSize = Math.max(10f, getHeight() / 9f);
            float centerX = getWidth() / 2f;
            float centerY = (getHeight() - textSize * 1.5f) / 2f;
            double degrees = Math.toDegrees(Math.atan2(event.getY() - centerY, event.getX() - centerX));
            // Adding 720 keeps the value positive before %: a touch straight above gives atan2
            // −90°, offset (−90 − 135 + 720) % 360 = 135, step round(135 / 270 × 19) = round(9.5)
            // = 10.
            float offset = (float) ((degrees - START_ANGLE + 720) % 360);
            // Offsets past 270 are the bottom gap between 45° and 135°; those touches are still
            // consumed.
            if (offset <= SWEEP_ANGLE) {
                int step = Math.round(offset / SWEEP_ANGLE * MAX_PROGRESS);
                // The listener fires only when the step changes, not on every move.
                if (step != progress) {
                    progress = step;
                    invalidate();
                    if (onProgressChangedListener != null) {
                        onProgressChangedListener.onProgressChanged(progress);
                    }
                }
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            // The release counts as a click, for click listeners and accessibility.
            performClick();
            return true;
        }
        // A cancelled gesture is consumed; other actions are not handled here.
        return action == MotionEvent.ACTION_CANCEL;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
