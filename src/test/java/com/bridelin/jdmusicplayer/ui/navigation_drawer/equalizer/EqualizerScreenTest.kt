/*
 * Checks the equalizer screen against the music service's own equalizer, so every level assertion
 * reads what the screen actually applied rather than what the UI shows. The @Before step opens the
 * player, clicks its equalizer menu item and keeps the intent that click started. Each test then
 * builds the activity from that intent with open(), which waits for the five band bars. Bar
 * progress and band level differ by the bottom of the range: level = progress - 1500 mB. Saving
 * and cancelling go through confirm(), and a screen is fully destroyed before it is reopened, so
 * the new instance has to restore the saved state.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.equalizer

import android.content.DialogInterface
import android.content.Intent
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.service.PlayerMusicService
import com.bridelin.jdmusicplayer.testing.AppHost
import com.bridelin.jdmusicplayer.ui.player.PlayerHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The equalizer screen, opened from the player screen's menu while a song plays. */
@RunWith(RobolectricTestRunner::class)
class EqualizerScreenTest {
    /**
     * The service behind the player screen; its equalizer is the one the screen changes and the
     * one levels() reads.
     */
    private lateinit var service: PlayerMusicService
    private lateinit var intent: Intent

    /** The test host's device equalizer: range -1500..1500 mB, preset 1 "Classical". */
    private val classical = listOf(500, 300, -200, 400, 400)

    /**
     * The player has to be open before its menu can be clicked, and the started intent is only
     * recorded, not run, so this step builds nothing itself.
     */
    @Before
    fun openFromPlayer() {
        val player = PlayerHost.openPlayer()
        service = player.musicService!!
        shadowOf(player).clickMenuItem(R.id.pm_equalizer)
        intent = shadowOf(player).nextStartedActivity
        assertEquals(EqualizerActivity::class.java.name, intent.component?.className)
    }

    /**
     * setup() takes the activity through create, start and resume; the wait for five bars keeps
     * callers from indexing a bar list that is not fully built.
     */
    private fun open(): ActivityController<EqualizerActivity> {
        val screen = Robolectric.buildActivity(EqualizerActivity::class.java, intent).setup()
        AppHost.waitFor { bars(screen.get()).size == 5 }
        return screen
    }

    /**
     * Collects, in band order, only SeekBars that are direct children of LinearLayout rows that
     * sit directly in the bands container; labels and any other views are skipped.
     */
    private fun bars(screen: EqualizerActivity) =
        (0 until screen.binding.aeBandsContainer.childCount).map { screen.binding.aeBandsContainer.getChildAt(it) }
            .filterIsInstance<LinearLayout>().map { row -> (0 until row.childCount).map { row.getChildAt(it) } }
            .flatten().filterIsInstance<SeekBar>()

    /**
     * Reads bands 0 to 4 in millibels; fails with a NullPointerException if the service holds no
     * equalizer.
     */
    private fun levels() = (0 until 5).map { service.equalizer!!.getBandLevel(it.toShort()).toInt() }

    /**
     * Opens the menu action, then presses the positive button of the newest dialog; a
     * ClassCastException follows if that dialog is not an AlertDialog.
     */
    private fun confirm(screen: EqualizerActivity, menuId: Int) {
        shadowOf(screen).clickMenuItem(menuId)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
    }

    @Test
    fun equalizerAppliesPresetBandLevelsAndKeepsThemAfterReopening() {
        val screen = open()
        // Position 1 is the Classical preset of the test host.
        screen.get().findViewById<Spinner>(R.id.ae_preset_spinner).setSelection(1)
        AppHost.idle()
        assertEquals(classical, levels())
        // Each level is shifted up by the range bottom: 500 becomes progress 2000 and -200 becomes
        // 1300.
        assertEquals(classical.map { it + 1500 }, bars(screen.get()).map { it.progress })
        // Destroyed before reopening so the second screen must restore the preset and bars from
        // saved state, not from memory.
        screen.pause().stop().destroy()

        val again = open()
        assertEquals(1, again.get().findViewById<Spinner>(R.id.ae_preset_spinner).selectedItemPosition)
        assertEquals(classical.map { it + 1500 }, bars(again.get()).map { it.progress })
        assertEquals(classical, levels())
    }

    @Test
    fun equalizerThatCannotBeEnabledShowsTheErrorAndLeavesTheScreen() {
        // Turned off before the screen is built, so the screen finds the equalizer disabled from
        // the start.
        service.equalizer!!.enabled = false
        // Built directly rather than with open(), because no bars ever appear on this path.
        val screen = Robolectric.buildActivity(EqualizerActivity::class.java, intent).setup().get()
        AppHost.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(0, bars(screen).size)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun bandBarSetsItsBandLevelFromTheBottomOfTheRange() {
        val screen = open()
        // Progress 1000 minus the 1500 range bottom gives -500 mB.
        bars(screen.get())[2].progress = 1000
        assertEquals(-500, levels()[2])
        // The middle of the 0..3000 bar, 1500, is the flat level 0.
        bars(screen.get())[0].progress = 1500
        assertEquals(0, levels()[0])
    }

    @Test
    fun savedBandsComeBackOnReopeningAndCancelDropsUnsavedChanges() {
        val screen = open()
        // Progress 2500 is 2500 - 1500 = 1000 mB, and that value is then saved.
        bars(screen.get())[1].progress = 2500
        confirm(screen.get(), R.id.em_save)
        // An unsaved move applies at once: 100 - 1500 = -1400 mB.
        bars(screen.get())[1].progress = 100
        assertEquals(-1400, levels()[1])
        // Cancel restores the saved value on both the bar and the band, not the initial flat one.
        confirm(screen.get(), R.id.em_cancel)
        assertEquals(2500, bars(screen.get())[1].progress)
        assertEquals(1000, levels()[1])
        screen.pause().stop().destroy()

        // A new instance shows the saved 2500/1000, which proves the save outlived the screen.
        val again = open()
        assertEquals(2500, bars(again.get())[1].progress)
        assertEquals(1000, levels()[1])
    }
}
