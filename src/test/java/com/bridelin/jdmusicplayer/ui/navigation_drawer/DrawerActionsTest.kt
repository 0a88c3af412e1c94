/*
 * Starts MainActivity and taps drawer rows through DrawerHost to check two actions: the settings
 * reset and the rate row. The reset dialog is found as the last AlertDialog still showing, and its
 * two buttons are checked against the stored preferences and whether the activity finishes and
 * starts again. For rating, Robolectric is made to check that a started intent resolves, and the
 * package manager is given a store app for the market link and later only for the web link.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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

/** MainActivity's drawer actions: reset all settings (asked first) and rate (the store app, else its web page). */
@RunWith(RobolectricTestRunner::class)
class DrawerActionsTest {

    @Before
    fun setUp() = AppHost.prepare()

    /**
     * Taps row 9 and returns the confirmation dialog, checked by its message so another dialog is
     * not taken by mistake.
     */
    private fun resetDialog(main: MainActivity): AlertDialog {
        DrawerHost.tap(main, 9)
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }
        assertEquals(main.getString(R.string.setting_restore),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        return dialog
    }

    @Test
    fun resetAsksFirstThenClearsTheDrawerScreensSettings() {
        val main = AppHost.startMain().get()
        // Stores one value for each key the reset clears, so its effect on every key can be seen.
        AppHost.prefs().edit().putString("background_image", "file:///picture.jpg").putInt("theme_position", 3)
            .putString("custom_theme", "theme_red").putString("custom_language", "fr").commit()

        // The negative button leaves the settings as they are and keeps MainActivity running.
        resetDialog(main).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.idle()
        assertEquals("theme_red", AppHost.prefs().getString("custom_theme", null))
        assertEquals("file:///picture.jpg", AppHost.prefs().getString("background_image", null))
        assertFalse(main.isFinishing)

        // The positive button removes all four keys, finishes MainActivity and starts it again.
        resetDialog(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        for (key in listOf("background_image", "theme_position", "custom_theme", "custom_language")) {
            assertFalse(key, AppHost.prefs().contains(key))
        }
        assertTrue(main.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun rateOpensTheStoreAppOrWithoutOneTheStoresWebPage() {
        val main = AppHost.startMain().get()
        val shadowMain = shadowOf(main)
        // With activity checks on, starting an intent that nothing resolves fails, so which link
        // gets started depends on what the package manager knows.
        shadowOf(AppHost.app).checkActivities(true)
        val store = android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "store"; name = "Store" }
        }
        val market = android.content.Intent(android.content.Intent.ACTION_VIEW,
            android.net.Uri.parse("market://details?id=" + main.packageName))
        shadowOf(main.packageManager).addResolveInfoForIntent(market, store)
        DrawerHost.tap(main, 12)
        assertEquals(market.dataString, shadowMain.nextStartedActivity.dataString)

        // Once no app resolves the market link, the rate row falls back to the store's web page.
        shadowOf(main.packageManager).removeResolveInfosForIntent(market, "store")
        val web = android.content.Intent(android.content.Intent.ACTION_VIEW,
            android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + main.packageName))
        shadowOf(main.packageManager).addResolveInfoForIntent(web, store)
        DrawerHost.tap(main, 12)
        assertEquals(web.dataString, shadowMain.nextStartedActivity.dataString)
    }
}
