/*
 * Tests the sleep timer dialog on the main screen while a two-song queue plays. Setup starts the
 * main screen, presses play and waits until the player plays. Each test opens the dialog through
 * the main screen's item handler, sets or clears a timer, then moves the main looper's clock
 * forward in minutes and checks whether playWhenReady was turned off. Timers must act only when
 * their time passes, a new timer must replace the old, and the delete option must clear any timer.
 */
package com.bridelin.jdmusicplayer.ui.player

import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.testing.AppHost
import com.bridelin.jdmusicplayer.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The sleep timer dialog of drawer item 11, on the main screen while a queue plays. */
@RunWith(RobolectricTestRunner::class)
class SleepTimerTest {
    private lateinit var main: MainActivity

    @Before
    fun play() {
        AppHost.prepare()
        listOf("Alpha", "Beta").forEach { AppHost.addSong(it, 30_000) }
        main = AppHost.startMain().get()
        AppHost.waitFor { main.songsDao != null }
        main.findViewById<View>(R.id.pr_play_img).performClick()
        AppHost.waitFor { main.player?.isPlaying == true }
    }

    /**
     * Returns the root view of the latest dialog, found through its seekbar, so the tests can
     * reach the dialog's other views.
     */
    private fun openTimerDialog(): View {
        main.onItemSelected(11)
        AppHost.idle()
        return ShadowDialog.getLatestDialog().findViewById<View>(R.id.hr_seekbar).rootView
    }

    private fun pass(minutes: Long) {
        // idleFor moves the main looper's clock forward and runs the tasks that come due; the
        // later idle runs what those tasks post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes))
        AppHost.idle()
    }

    @Test
    fun sleepTimerSetFromDrawerPausesPlaybackWhenItRunsOut() {
        val dialog = openTimerDialog()
        dialog.findViewById<SeekBar>(R.id.hr_seekbar).progress = 3
        assertEquals(main.getString(R.string.stop_after) + " 3 " + main.getString(R.string.minutes),
            dialog.findViewById<TextView>(R.id.timer_text).text.toString())
        dialog.findViewById<View>(R.id.continue_layout).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // A 3-minute timer: after 2 minutes playback goes on, after 4 in all it is paused.
        pass(2)
        assertTrue(main.player!!.playWhenReady)
        pass(2)
        assertFalse(main.player!!.playWhenReady)
        AppHost.waitFor { main.player?.isPlaying == false }
    }

    @Test
    fun sleepTimerSliderKeepsAtLeastOneMinute() {
        val dialog = openTimerDialog()
        dialog.findViewById<SeekBar>(R.id.hr_seekbar).progress = 0
        // Setting the slider to 0 leaves it at 1, so the timer below runs for one minute and 2
        // minutes are enough.
        assertEquals(1, dialog.findViewById<SeekBar>(R.id.hr_seekbar).progress)
        dialog.findViewById<View>(R.id.continue_layout).performClick()
        pass(2)
        assertFalse(main.player!!.playWhenReady)
    }

    @Test
    fun deleteInSleepTimerDialogCancelsTheRunningTimer() {
        // The first dialog sets a timer with the slider as it opens; the second dialog's delete
        // cancels it, so playback goes on 3 minutes later.
        openTimerDialog().findViewById<View>(R.id.continue_layout).performClick()
        openTimerDialog().findViewById<View>(R.id.unset_layout).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        pass(3)
        assertTrue(main.player!!.playWhenReady)
        assertTrue(main.player!!.isPlaying)
    }

    @Test
    fun aNewTimerReplacesTheRunningOneAndDeleteLeavesNone() {
        openTimerDialog().apply { findViewById<SeekBar>(R.id.hr_seekbar).progress = 3 }
            .findViewById<View>(R.id.continue_layout).performClick()
        openTimerDialog().apply { findViewById<SeekBar>(R.id.hr_seekbar).progress = 9 }
            .findViewById<View>(R.id.continue_layout).performClick()
        // After 4 minutes the 3-minute timer would have fired, so still playing shows the 9-minute
        // timer replaced it.
        pass(4)
        assertTrue(main.player!!.playWhenReady)
        openTimerDialog().findViewById<View>(R.id.unset_layout).performClick()
        // With 10 minutes passed in all, past the 9-minute mark, playback goes on only because
        // delete cleared the timer.
        pass(6)
        assertTrue(main.player!!.playWhenReady)
    }

    @Test
    fun deleteWithNoTimerRunningKeepsPlaying() {
        openTimerDialog().findViewById<View>(R.id.unset_layout).performClick()
        pass(1)
        assertTrue(main.player!!.playWhenReady)
    }

    @Test
    fun cancelInSleepTimerDialogSetsNoTimer() {
        val dialog = openTimerDialog()
        dialog.findViewById<SeekBar>(R.id.hr_seekbar).progress = 1
        // Cancel closes the dialog without setting the 1-minute timer, so after 3 minutes playback
        // goes on.
        dialog.findViewById<View>(R.id.cancel_layout).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        pass(3)
        assertTrue(main.player!!.playWhenReady)
    }
}
