/*
 * Focusable image view used as a marker; it reports key and touch actions to one MarkerListener
 * and does not move itself. D-pad left and right report a step factor that grows while the key
 * stays pressed, centre reports a press, and any key release resets the count. Touch down takes
 * focus and reports the raw screen x, a move reports the dragged x, and up reports the release.
 */
package com.bridelin.jdmusicplayer.mp3_cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Marker View Class
 */
public class MarkerView extends AppCompatImageView {


    //Interface
    public interface MarkerListener {

        //Methods
        void onMarkerDraw();

        void moveLeft(MarkerView markerView,int factor);

        void moveRight(MarkerView markerView,int factor);

        void onCenterPressed(MarkerView markerView);

        void onKeyReleased();

        void onMarkerPressed(MarkerView markerView, float xx);

        void onMarkerReleased(MarkerView markerView);

        void onMarkerDragged(MarkerView markerView, float xx);
        void onMarkerFocused(MarkerView markerView);
    }

    //Fields
    private int pressCount;
    private MarkerListener listener;


    public MarkerView(Context context, AttributeSet attributeSet){
        super(context,attributeSet);
        // The view is focusable so that D-pad keys reach onKeyDown and onFocusChanged can report
        // focus.
        setFocusable(true);
        pressCount=0;
        listener=null;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(listener!=null)
            listener.onMarkerDraw();
    }


    @Override
    protected void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        if(hasFocus){

            if(listener!=null)
                listener.onMarkerFocused(this);
        }

        super.onFocusChanged(hasFocus,direction,previouslyFocusedRect);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        pressCount++;
        // Key repeats call onKeyDown again without onKeyUp, so the factor grows while the key is
        // held: press 1 gives sqrt(1)=1, press 6 gives sqrt(4)=2, press 16 gives sqrt(9)=3.
        int factor=(int) Math.sqrt((pressCount / 2) + 1);

        // With no listener, or for any other key, the event falls through to the default handling.
        if(listener!=null){
            if(keyCode==KeyEvent.KEYCODE_DPAD_LEFT){
                listener.moveLeft(this, factor);
                return true;
            }
            if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
                listener.moveRight(this, factor);
                return true;
            }
            if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER){
                listener.onCenterPressed(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Any key release resets the count, so the next press starts again at factor 1.
        pressCount=0;
        if(listener!=null)
            listener.onKeyReleased();
        return super.onKeyUp(keyCode,keyEvent);
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        switch(motionEvent.getAction()){

            case MotionEvent.ACTION_DOWN:
                requestFocus();
                // getRawX is a screen coordinate rather than one relative to this view, so the
                // listener can follow drags across the screen.
                listener.onMarkerPressed(this, motionEvent.getRawX());
                break;

            case MotionEvent.ACTION_UP:
                listener.onMarkerReleased(this);
                break;

            case MotionEvent.ACTION_MOVE:
                listener.onMarkerDragged(this, motionEvent.getRawX());
                break;

            default:
        }

        // Returning true claims the whole gesture, so MOVE and UP events keep arriving here after
        // DOWN.
        return true;
    }


    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

}
