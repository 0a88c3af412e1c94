/*
 * Turns each touch sequence into either a drag or a click: ACTION_DOWN stores where the finger
 * landed and its offset from the button, each ACTION_MOVE places the button at finger plus that
 * offset, kept inside the parent, and ACTION_UP clicks only when the finger stayed within
 * CLICK_DRAG_TOLERANCE pixels on both axes.
 */
package com.bridelin.jdmusicplayer.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.math.abs

/**
 * A floating action button the user can drag anywhere inside its parent; a tap without a drag is
 * an ordinary click.
 */
class MovableFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.floatingActionButtonStyle
) : FloatingActionButton(context, attrs, defStyleAttr), View.OnTouchListener {

    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * Offset from the finger's raw screen position to the view's x and y, kept fixed through the
     * drag so the button does not jump to put its corner under the finger.
     */
    private var dX = 0f
    private var dY = 0f

    init {
        setOnTouchListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = motionEvent.rawX
                downRawY = motionEvent.rawY
                dX = view.x - downRawX
                dY = view.y - downRawY
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val parent = view.parent as? View ?: return true
                // Clamps to the parent, e.g. parent 1080 wide and view 150 gives x in 0..930;
                // coerceAtLeast(0f) keeps the upper bound from dropping below zero, which would
                // make coerceIn throw.
                val newX = (motionEvent.rawX + dX).coerceIn(0f, (parent.width - view.width).toFloat().coerceAtLeast(0f))
                val newY = (motionEvent.rawY + dY).coerceIn(0f, (parent.height - view.height).toFloat().coerceAtLeast(0f))
                // Zero duration moves the button at once.
                view.animate().x(newX).y(newY).setDuration(0).start()
                return true
            }
            MotionEvent.ACTION_UP -> {
                val upDX = motionEvent.rawX - downRawX
                val upDY = motionEvent.rawY - downRawY
                // E.g. a lift 6 px right and 4 px down is a click, while 12 px right is a drag,
                // consumed without a click.
                return if (abs(upDX) < CLICK_DRAG_TOLERANCE && abs(upDY) < CLICK_DRAG_TOLERANCE) {
                    performClick()
                } else {
                    true
                }
            }
        }
        // Other actions, such as ACTION_CANCEL, are left unconsumed.
        return false
    }

    companion object {
        private const val CLICK_DRAG_TOLERANCE = 10f
    }
}
