/*
 * Checks the background drawer screen end to end: MainActivity opens BackgroundActivity from
 * drawer row 1, the test runs that screen, picks a built-in background or a gallery or camera
 * picture, and hands the result back to MainActivity as Android would. Robolectric draws no real
 * pixels, so DrawerHost records the model Glide last loaded into each view, and the checks compare
 * that model with a drawable id or with the Uri saved under background_image. Permission grants
 * and picker results are handed to the screen directly. Glide is set up before each test and torn
 * down after it, so the recorded loads belong to the current test only.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.background

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.testing.AppHost
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.DrawerHost
import com.bumptech.glide.Glide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import java.io.OutputStream
import javax.imageio.ImageIO

/** Drawer item 1: a built-in background, a gallery or camera picture behind MainActivity, and its removal. */
@RunWith(RobolectricTestRunner::class)
class BackgroundScreenTest {

    /**
     * Tears Glide down so the next test's recordImageLoads starts it afresh with an empty record.
     */
    @After
    fun tearDown() = Glide.tearDown()

    @Before
    fun setUp() {
        // Setup runs in this order: prepare first, then the Glide listener, then two songs, so the
        // screen has a row 0 and a row 1.
        AppHost.prepare()
        DrawerHost.recordImageLoads()
        AppHost.addSong("One", 1000)
        AppHost.addSong("Two", 1000)
    }

    /**
     * Drawer row 1 starts the background screen for a result with request code 4.
     */
    private fun open(main: MainActivity) = DrawerHost.open(main, 1).also { assertEquals(4, it.requestCode) }

    /** The background screen's row [position] shown (its rows are the library's songs). */
    private fun row(screen: BackgroundActivity, position: Int): View {
        val rows = screen.themeRecyclerView!!
        // Waits until the row is bound, since rows appear only after the song list loads.
        AppHost.waitFor { rows.findViewHolderForAdapterPosition(position) != null }
        return rows.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Polls until Glide's last load into MainActivity's background view is the given drawable id
     * or Uri.
     */
    private fun waitForShown(main: MainActivity, picture: Any) =
        AppHost.waitFor { DrawerHost.shownIn(main.mBinding.backgroundImage) == picture }

    /** The background picture dialog of the screen, opened from a row's picture icon. */
    private fun pictureDialog(screen: BackgroundActivity): AlertDialog {
        row(screen, 0).findViewById<View>(R.id.sl_add_img).performClick()
        // Returns the last AlertDialog still showing, which the icon click has just opened.
        return ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }
    }

    private fun closeAndDeliver(main: MainActivity, started: IntentForResult,
                                screen: BackgroundActivity) {
        // Going back must finish the screen with RESULT_OK before that result is handed to
        // MainActivity.
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        DrawerHost.deliverResult(main, started, screen)
    }

    /** Taps a picture dialog button, grants the permission it asks for; the picker it then starts. */
    private fun pickerAfterGrant(screen: BackgroundActivity, button: Int, permissionCode: Int): IntentForResult {
        pictureDialog(screen).getButton(button).performClick()
        AppHost.idle()
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(permissionCode, asked.requestCode)
        // Grants every permission the screen asked for and reports each as granted with the same
        // request code, as the system would.
        shadowOf(AppHost.app).grantPermissions(*asked.requestedPermissions)
        screen.onRequestPermissionsResult(permissionCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        return shadowOf(screen).nextStartedActivityForResult
    }

    /**
     * Writes a 64 by 48 RGB PNG and closes the stream.
     */
    private fun writePng(out: OutputStream) = out.use { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) }

    @Test
    fun builtInBackgroundShowsBehindMainAndStaysAfterRestart() {
        val main = AppHost.startMain().get()
        // Before any choice, MainActivity shows bg1.
        waitForShown(main, R.drawable.bg1)
        val started = open(main)
        val screen = DrawerHost.run(started, BackgroundActivity::class.java)
        // Tapping row 1 chooses bg2, which MainActivity shows once it gets the result.
        row(screen, 1).findViewById<View>(R.id.sl_main_lay).performClick()
        closeAndDeliver(main, started, screen)
        waitForShown(main, R.drawable.bg2)

        // A new MainActivity shows bg2 too, so the choice was stored.
        val restarted = AppHost.startMain().get()
        waitForShown(restarted, R.drawable.bg2)
    }

    @Test
    fun galleryPictureBecomesTheBackgroundAndRemoveClearsIt() {
        val main = AppHost.startMain().get()
        var started = open(main)
        var screen = DrawerHost.run(started, BackgroundActivity::class.java)
        // The gallery needs the pictures permission first (code 5); the grant opens the picker.
        val picker = pickerAfterGrant(screen, DialogInterface.BUTTON_NEGATIVE, 5)
        // The gallery picker is a pick intent with request code 2.
        assertEquals(Intent.ACTION_PICK, picker.intent.action)
        assertEquals(2, picker.requestCode)

        // A real PNG in the cache folder is returned as the picked picture's Uri.
        val picture = File(AppHost.app.cacheDir, "picked.png")
        writePng(picture.outputStream())
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        AppHost.waitFor { screen.imageViewModel.backgroundImage.value != null }
        closeAndDeliver(main, started, screen)
        // The Uri that MainActivity loads is the one saved in preferences.
        val saved = AppHost.prefs().getString("background_image", null)!!
        waitForShown(main, Uri.parse(saved))
        val shown = (main.mBinding.backgroundImage.drawable as BitmapDrawable).bitmap
        // LimitCacheSizeGlideModule (registered in the manifest) asks Glide for RGB_565 pictures.
        assertEquals(Bitmap.Config.RGB_565, shown.config)

        // The neutral button of the dialog clears the saved picture, and MainActivity returns to
        // bg1.
        started = open(main)
        screen = DrawerHost.run(started, BackgroundActivity::class.java)
        pictureDialog(screen).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        AppHost.idle()
        assertNull(AppHost.prefs().getString("background_image", null))
        closeAndDeliver(main, started, screen)
        waitForShown(main, R.drawable.bg1)
    }

    @Test
    fun cameraPictureBecomesTheBackground() {
        val main = AppHost.startMain().get()
        val started = open(main)
        val screen = DrawerHost.run(started, BackgroundActivity::class.java)
        // The camera needs its permission first (code 3); it then writes into the app's shared file.
        val camera = pickerAfterGrant(screen, DialogInterface.BUTTON_POSITIVE, 3)
        // The camera is an image capture intent with request code 1.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        assertEquals(1, camera.requestCode)
        // The picture is written to the Uri the camera intent names as its output, and the result
        // carries no data, as a camera that writes there returns.
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        writePng(screen.contentResolver.openOutputStream(output)!!)
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null)
        AppHost.waitFor { screen.imageViewModel.backgroundImage.value != null }
        closeAndDeliver(main, started, screen)
        // MainActivity loads the Uri that was saved to preferences.
        waitForShown(main, Uri.parse(AppHost.prefs().getString("background_image", null)))
    }
}
