/*
 * Checks the language screen reached through drawer item 3. Picking French stores "fr" under
 * custom_language and finishes with RESULT_OK. Once that result is delivered, the main screen
 * finishes and its restart intent yields a French locale. A second test presets the preference and
 * checks that picking the same language only shows a toast and leaves both the screen and the
 * stored value untouched. Preferences and app startup come from AppHost, and opening the drawer
 * entry and passing results back go through DrawerHost.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.language

import android.app.Activity
import android.widget.TextView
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Drawer item 3: the chosen language saved and applied to the restarted main screen. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {

    /**
     * Runs before each test, so a preference one test writes is only seen where that test wrote
     * it.
     */
    @Before
    fun setUp() = AppHost.prepare()

    /** Taps the French row (the fourth) of the language screen. */
    private fun pickFrench(screen: SelectLanguageActivity) {
        // The wait covers the case where the rows are not yet bound when the screen first appears.
        val list = screen.languageRecyclerView
        AppHost.waitFor { list.findViewHolderForAdapterPosition(3) != null }
        val row = list.findViewHolderForAdapterPosition(3)!!.itemView
        // Asserting the row's label makes a change in list order fail here rather than picking the
        // wrong language.
        assertEquals("Français", row.findViewById<TextView>(R.id.lir_name_txt).text.toString())
        row.performClick()
        AppHost.idle()
    }

    @Test
    fun chosenLanguageIsSavedAndAppliedAfterTheRestart() {
        val main = AppHost.startMain().get()
        val started = DrawerHost.open(main, 3)
        // The drawer starts the language screen for a result under request code 6.
        assertEquals(6, started.requestCode)
        val screen = DrawerHost.run(started, SelectLanguageActivity::class.java)
        pickFrench(screen)
        assertEquals("fr", AppHost.prefs().getString("custom_language", null))
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // Only after the result reaches the main screen does it finish and start its replacement.
        DrawerHost.deliverResult(main, started, screen)
        assertTrue(main.isFinishing)
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        // The replacement is built from the started intent, as the system would build it, so its
        // resources carry the saved locale.
        val restarted = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        assertEquals("fr", restarted.resources.configuration.locales[0].language)
    }

    @Test
    fun theLanguageAlreadyChosenIsOnlyToldAsSelected() {
        // Stored in upper case, but picking "fr" still counts as already chosen, so the comparison
        // ignores case.
        AppHost.prefs().edit().putString("custom_language", "FR").commit()
        val main = AppHost.startMain().get()
        val screen = DrawerHost.run(DrawerHost.open(main, 3), SelectLanguageActivity::class.java)
        pickFrench(screen)
        // Re-picking the current language neither finishes the screen nor rewrites the preference,
        // which keeps its original case.
        assertFalse(screen.isFinishing)
        assertEquals("FR", AppHost.prefs().getString("custom_language", null))
        // The toast text is the two strings joined by one space.
        assertEquals(screen.getString(R.string.language) + " " + screen.getString(R.string.already_selected),
            ShadowToast.getTextOfLatestToast())
    }
}
