/*
 * Turns raw touch events into taps and single-axis swipes for subclasses that implement onTap,
 * onSwipeStart and onSwipeMove. The first move more than 100 pixels from the down point, checked
 * on x before y, locks the gesture to that axis. An up with no lock is a tap, delayed through a
 * Handler so that a quick second tap can cancel it. An up after a swipe casts the listener to
 * VideoPlayerActivity.SwipeListener and seeks its player.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.videos

import android.annotation.SuppressLint
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
abstract class OnSwipeTouchListener : View.OnTouchListener {

    private var swipeState = 0 // 0: none, 1: horizontal, 2: vertical
    protected var downX = 0f
    private var downY = 0f
    /**
     * Point where the axis lock happened; after the lock, deltas are measured from here instead of
     * from the down point.
     */
    private var lastX = 0f
    private var lastY = 0f

    private var lastTapTime: Long = 0
    private val doubleTapThreshold = 150L // ms
    private val useDelay = true

    private val handler = Handler()

    private val tapRunnable = Runnable {
        onTap()
    }

    abstract fun onTap()

    abstract fun onSwipeStart(direction: Direction)
    abstract fun onSwipeMove(direction: Direction, delta: Float)

    enum class Direction {
        LEFT, RIGHT, UP, DOWN
    }

    final override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                swipeState = 0
            }

            MotionEvent.ACTION_MOVE -> {
                // Example: down at x=50 and a move to x=170 gives moveX=120, so the gesture locks
                // horizontally at 170 and reports RIGHT with 120. A later move to x=180 gives 10.
                val moveX = if (swipeState == 0) event.x - downX else event.x - lastX
                val moveY = if (swipeState == 0) event.y - downY else event.y - lastY

                if (swipeState == 0 && abs(moveX) > 100) {
                    swipeState = 1
                    lastX = event.x
                    lastY = event.y
                    onSwipeStart(if (moveX > 0) Direction.RIGHT else Direction.LEFT)
                } else if (swipeState == 0 && abs(moveY) > 100) {
                    swipeState = 2
                    lastX = event.x
                    lastY = event.y
                    onSwipeStart(if (moveY > 0) Direction.DOWN else Direction.UP)
                }

                if (swipeState == 1) {
                    // The delta passed is always non-negative; its sign only picks the direction,
                    // so moving back past the lock point flips it.
                    onSwipeMove(if (moveX > 0) Direction.RIGHT else Direction.LEFT, moveX.let { if (it>0) it else -it })
                } else if (swipeState == 2) {
                    onSwipeMove(if (moveY > 0) Direction.DOWN else Direction.UP, moveY.let { if (it>0) it else -it })
                }
            }

            MotionEvent.ACTION_UP -> {
                if (swipeState == 0) {
                    if (useDelay) {
                        val currentTime = System.currentTimeMillis()
                        val timeSinceLastTap = currentTime - lastTapTime
                        // A second tap within the threshold cancels the pending tap
                        if (timeSinceLastTap <= doubleTapThreshold && lastTapTime != 0L) {
                            handler.removeCallbacks(tapRunnable)
                            return true
                        }
                    }
                    // The cancel path returns before this line, so a third quick tap is timed
                    // against the first tap.
                    lastTapTime = System.currentTimeMillis()
                    if (useDelay) {
                        handler.postDelayed(tapRunnable, doubleTapThreshold)
                    } else {
                        handler.post(tapRunnable)
                    }
                    return true
                }
                // End of a swipe: seek to the chosen position and hide the overlay
                val swipeListener = this as VideoPlayerActivity.SwipeListener
                val seekPosition = swipeListener.seekPosition
                // A negative seekPosition skips the seek, but the overlay is still hidden.
                if (seekPosition >= 0f) {
                    swipeListener.activity.player?.seekTo(seekPosition.toLong())
                }
                swipeListener.activity.overlayTextView?.visibility = View.GONE
                swipeState = 0
            }
        }
        return true
    }
}
