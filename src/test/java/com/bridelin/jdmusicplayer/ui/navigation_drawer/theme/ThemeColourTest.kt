/*
 * Checks the theme picker reached through drawer item 2. pickColour opens it, taps a colour square
 * and returns the screen together with a lambda that delivers the screen's result to the main
 * screen, so a test can inspect the picker before and after delivery. Picking square 0 stores
 * "theme_red" and finishes with RESULT_OK. After delivery, the player bar background, the floating
 * button tint and the checked tab icon tint all equal the theme_red colour. When "THEME_RED" is
 * already stored, tapping the same square leaves the screen open and the stored value unchanged.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.theme

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.testing.AppHost
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.DrawerHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Drawer item 2: the chosen theme colour on MainActivity's player bar, floating button and tabs. */
@RunWith(RobolectricTestRunner::class)
class ThemeColourTest {

    /**
     * Runs before each test, so the stored theme starts from what that test sets.
     */
    @Before
    fun setUp() = AppHost.prepare()

    /** Opens the theme screen from the drawer and taps colour square [position]. */
    private fun pickColour(main: MainActivity, position: Int): Pair<SelectThemeActivity, Activity.() -> Unit> {
        val started = DrawerHost.open(main, 2)
        // The drawer starts the theme screen for a result under request code 5.
        assertEquals(5, started.requestCode)
        val screen = DrawerHost.run(started, SelectThemeActivity::class.java)
        val grid = screen.mRecyclerView
        // The rows bind after the screen appears; the wait keeps the click from landing on a null
        // holder.
        AppHost.waitFor { grid.findViewHolderForAdapterPosition(position) != null }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppHost.idle()
        return screen to { DrawerHost.deliverResult(main, started, this) }
    }

    @Test
    fun chosenThemeColourTintsTheBarAndTheFloatingButton() {
        AppHost.addSong("One", 1000)
        val main = AppHost.startMain().get()
        val (screen, deliver) = pickColour(main, 0)
        assertEquals("theme_red", AppHost.prefs().getString("custom_theme", null))
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        screen.deliver()

        val red = main.getColor(R.color.theme_red)
        val bar = main.mBinding.appBarMainLay.contentMainLay.playerControllLay
        // The bar's background is expected to be a plain ColorDrawable; any other drawable fails
        // the cast.
        assertEquals(red, (bar.background as ColorDrawable).color)
        assertEquals(red, main.fab.backgroundTintList!!.defaultColor)
        val tabs = main.bottomNavigationView!!.itemIconTintList!!
        // The tint for the checked state is read, with 0 as the fallback if no state matches.
        assertEquals(red, tabs.getColorForState(intArrayOf(android.R.attr.state_checked), 0))
    }

    @Test
    fun theColourAlreadyChosenLeavesTheScreenOpenWithoutAResult() {
        // Stored in upper case, yet it still counts as the same choice as square 0, so the
        // comparison ignores case.
        AppHost.prefs().edit().putString("custom_theme", "THEME_RED").commit()
        val main = AppHost.startMain().get()
        val (screen, _) = pickColour(main, 0)
        assertFalse(screen.isFinishing)
        assertEquals("THEME_RED", AppHost.prefs().getString("custom_theme", null))
        // The saved colour (its name in any case) is already the accent of the screens.
        assertEquals(main.getColor(R.color.theme_red), main.fab.backgroundTintList!!.defaultColor)
    }
}
