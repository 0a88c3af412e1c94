/*
 * Drives the cutter features end to end: songs added in setUp are listed by the chooser of drawer
 * item 7, and a chosen song opens the editor with its waveform. The editor's markers, playback,
 * zoom and save actions are then exercised through its views. The helpers chain: fromDrawer starts
 * the main screen and builds whatever activity the clicked drawer row started, startEditor picks a
 * chooser row by title and builds the editor from the chooser's intent, and openEditor waits until
 * the waveform and player exist. Results are checked in MediaStore rows, RingtoneManager defaults
 * and contact ringtones. Drawer item 6 goes through an audio permission request into the chooser
 * in ringtone mode, and item 8 records straight into the editor.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter

import android.Manifest
import android.app.AppOpsManager
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Environment
import android.os.Process
import android.os.SystemClock
import android.provider.ContactsContract
import android.provider.MediaStore
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ixralio.callbacks.SaveFileDialog
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.mp3_cutter.MarkerView
import com.bridelin.jdmusicplayer.testing.AppHost
import contacts.ContactsProvider
import mediastore.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RingtoneCutterTest {
    /**
     * A getter, so AppHost.app is read at each use rather than captured once.
     */
    private val app get() = AppHost.app

    @Before
    fun setUp() {
        // Prepared first, so the storage state, permissions and songs that follow apply to a fresh
        // host.
        AppHost.prepare()
        // A device's shared storage is mounted (Robolectric's default: removed).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Contact access is granted up front; only the audio permission is left to the test that
        // checks the request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // Three 3000 ms songs with distinct titles, so indexOf in startEditor finds exactly one
        // row; two contain "Bell" for the search test.
        AppHost.addSong("Morning Bell", 3000)
        AppHost.addSong("Night Owl", 3000)
        AppHost.addSong("Bell Tower", 3000)
    }

    /** The drawer row at adapter position [item] of the started app, clicked; the screen it starts. */
    private fun <T : android.app.Activity> fromDrawer(item: Int, type: Class<T>): T {
        val main = AppHost.startMain().get()
        clickDrawer(main, item)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun clickDrawer(main: android.app.Activity, item: Int) {
        // The host lays out no views by itself; measuring and laying out at 600 by 5000 px gives
        // the recycler view holders for the rows to click.
        val drawer = main.findViewById<RecyclerView>(R.id.menu_items_recyle_view)
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        drawer.layout(0, 0, 600, 5000)
        drawer.findViewHolderForAdapterPosition(item)!!.itemView.findViewById<View>(R.id.item_container).performClick()
    }

    /**
     * Null titles become empty strings, so they never match a query or a title.
     */
    private fun shownTitles(chooser: IxraLioSongsActivity): List<String> =
        chooser.songAdapter!!.musicItems.map { it.title.orEmpty() }

    /** The chooser of drawer item 7, and the editor that its song [title] opens. */
    private fun startEditor(title: String, songs: Int = 3): IxraLioActivity {
        // The default of 3 matches the songs added in setUp; the unsupported-type test adds a
        // fourth.
        val chooser = fromDrawer(7, IxraLioSongsActivity::class.java)
        AppHost.waitFor { (chooser.songAdapter?.itemCount ?: 0) == songs }
        // A missing title gives -1, then no view holder, so the !! below fails the test.
        val row = shownTitles(chooser).indexOf(title)
        chooser.recyclerView!!.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val intent = shadowOf(chooser).nextStartedActivity
        assertEquals(IxraLioActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(IxraLioActivity::class.java, intent).setup().get()
    }

    /** The editor of a 3 s song, loaded. */
    private fun openEditor(): IxraLioActivity {
        val editor = startEditor("Night Owl")
        // Both are needed, because tests go on to drag markers (waveform) and press play (player).
        AppHost.waitFor { editor.waveformView!!.isInitialized && editor.audioPlayer != null }
        return editor
    }

    /**
     * Sends DOWN at x 100, then MOVE and UP at 100 + dx, all with one timestamp, then idles so the
     * marker's updates reach the selection texts; dx = secondsToPixels(1.0) moves a marker by one
     * second.
     */
    private fun drag(marker: MarkerView, dx: Float) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dx, MotionEvent.ACTION_UP to dx).forEach { (action, x) ->
            val event = MotionEvent.obtain(t, t, action, 100f + x, 10f, 0)
            marker.dispatchTouchEvent(event)
            event.recycle()
        }
        AppHost.idle()
    }

    /** Saves the selection as the given type (0 alarm, 1 notification, 2 ringtone, 3 music). */
    private fun save(editor: IxraLioActivity, type: Int, name: String? = null) {
        // Save shows a SaveFileDialog; the optional name is typed before the type row is clicked,
        // because the click starts the save.
        editor.controls!!.saveButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as SaveFileDialog
        name?.let { dialog.filenameEdit.setText(it) }
        dialog.fileTypeList.performItemClick(null, type, type.toLong())
        // Done once the newest dialog is neither the save dialog nor a progress dialog, which
        // means the save has finished and its follow-up dialog is showing.
        AppHost.waitFor { ShadowDialog.getLatestDialog().let { it !== dialog && it !is ProgressDialog } }
    }

    /** A display frame: the host draws no views by itself, and the editor follows the playback as it draws. */
    private fun drawFrame(view: View) =
        view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)))

    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun cutterItemListsSongsAndSearchNarrowsThem() {
        val chooser = fromDrawer(7, IxraLioSongsActivity::class.java)
        // All three songs are listed before searching.
        AppHost.waitFor { (chooser.songAdapter?.itemCount ?: 0) == 3 }
        assertEquals(setOf("Morning Bell", "Night Owl", "Bell Tower"), shownTitles(chooser).toSet())
        assertTrue(chooser.searchView != null)
        // "bell" matches both "Morning Bell" and "Bell Tower" despite the case difference, leaving
        // 2.
        chooser.searchView!!.setQuery("bell", false)
        AppHost.waitFor { chooser.songAdapter!!.itemCount == 2 }
        assertEquals(setOf("Morning Bell", "Bell Tower"), shownTitles(chooser).toSet())
        // An empty query brings the full list of 3 back.
        chooser.searchView!!.setQuery("", false)
        AppHost.waitFor { chooser.songAdapter!!.itemCount == 3 }
    }

    @Test
    fun ringtoneItemAsksForAudioAccessThenOpensTheChooserInRingtoneMode() {
        val main = AppHost.startMain().get()
        // Denied first, so the drawer item has to ask for audio access instead of opening the
        // chooser.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        clickDrawer(main, 6)
        // Only the permission request starts, not the chooser.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).nextStartedActivity.action)
        val asked = shadowOf(main).lastRequestedPermission
        // Request code 8 is the one passed back below.
        assertEquals(8, asked.requestCode)
        assertEquals(listOf(Manifest.permission.READ_MEDIA_AUDIO), asked.requestedPermissions.toList())
        // Granting in the shadow before calling the callback makes the app's own permission check
        // pass when it reruns.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        main.onRequestPermissionsResult(8, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(IxraLioSongsActivity::class.java.name, intent.component!!.className)
        val chooser = Robolectric.buildActivity(IxraLioSongsActivity::class.java, intent).setup().get()
        AppHost.waitFor { (chooser.songAdapter?.itemCount ?: 0) == 3 }
        chooser.recyclerView!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val editorIntent = shadowOf(chooser).nextStartedActivity
        // Cutter mode 2 is the ringtone mode the chooser hands to the editor, next to the path of
        // the clicked row.
        assertEquals(2, editorIntent.getIntExtra(IxraLioActivity.ARG_CUTTER_MODE, 0))
        assertEquals(chooser.songAdapter!!.musicItems[1].songRealPath, editorIntent.getStringExtra(IxraLioActivity.ARG_FILE_PATH))
    }

    @Test
    fun chosenSongOpensTheEditorWithItsWaveform() {
        val editor = openEditor()
        val waveform = editor.waveformView!!
        assertTrue(waveform.hasSoundFile())
        // 3 s, in whole waveform frames of 1024 samples, at the waveform's zoom: the selection
        // covers the whole song (shorter than 15 s).
        assertEquals(3.0, waveform.pixelsToSeconds(waveform.maxPos()), 0.13)
        assertEquals("0.00", editor.controls!!.startText.text.toString())
        assertEquals(3.0, editor.controls!!.endText.text.toString().toDouble(), 0.13)
        // The status line reports the decoded sample rate.
        assertTrue(editor.controls!!.statusText.text.contains("8000 Hz"))
    }

    @Test
    fun movingTheMarkersChangesTheSelection() {
        val editor = openEditor()
        val waveform = editor.waveformView!!
        // Moves the start marker from 0 s to 1 s.
        drag(editor.startMarker!!, waveform.secondsToPixels(1.0).toFloat())
        assertEquals(1.0, editor.controls!!.startText.text.toString().toDouble(), 0.05)
        // The end is read before dragging, so the check measures only the 0.5 s move.
        val end = editor.controls!!.endText.text.toString().toDouble()
        drag(editor.endMarker!!, -waveform.secondsToPixels(0.5).toFloat())
        assertEquals(end - 0.5, editor.controls!!.endText.text.toString().toDouble(), 0.05)
        // The start marker stops at the end marker; it can't pass it.
        drag(editor.startMarker!!, waveform.secondsToPixels(5.0).toFloat())
        assertEquals(editor.controls!!.endText.text.toString(), editor.controls!!.startText.text.toString())
    }

    @Test
    fun playingTheSelectionStopsAtTheEndMarker() {
        val editor = openEditor()
        val waveform = editor.waveformView!!
        // Moves the end marker left by the full width minus 0.6 s of pixels, so it lands at about
        // 0.6 s.
        drag(editor.endMarker!!, -(waveform.maxPos() - waveform.secondsToPixels(0.6)).toFloat())
        val play = editor.controls!!.playButton
        play.performClick()
        assertTrue(editor.audioPlayer!!.isPlaying())
        assertEquals(app.getString(R.string.cutter_pause), play.text.toString())
        val started = System.nanoTime()
        // Up to 5000 ms; a frame is drawn on every poll because playback only advances while
        // drawing, and usePlayer false means playback stopped.
        AppHost.waitFor(5_000) { drawFrame(waveform); !editor.usePlayer }
        // Stopped at the marker (0.6 s), well before the song's end (3 s): playback is in real time.
        assertTrue((System.nanoTime() - started) / 1_000_000 < 2_500)
        // The button text flips back to play once playback stops.
        assertFalse(editor.audioPlayer!!.isPlaying())
        assertEquals(app.getString(R.string.cutter_play), play.text.toString())
    }

    @Test
    fun playingOnToTheSongsEndStops() {
        val editor = openEditor()
        editor.controls!!.playButton.performClick()
        // 8000 ms leaves room for the whole 3 s song to play out.
        AppHost.waitFor(8_000) { drawFrame(editor.waveformView!!); !editor.usePlayer }
        assertFalse(editor.audioPlayer!!.isPlaying())
    }

    @Test
    fun zoomingKeepsTheSelectionsTimes() {
        val editor = openEditor()
        val waveform = editor.waveformView!!
        drag(editor.startMarker!!, waveform.secondsToPixels(1.0).toFloat())
        // Taken after the drag, at the opening zoom, to compare with after zooming out and back
        // in.
        val width = waveform.maxPos()
        val times = { listOf(editor.controls!!.startText, editor.controls!!.endText).map { it.text.toString().toDouble() } }
        val before = times()
        // A 3 s song opens at the closest zoom (still narrower than the view): out, then in again.
        editor.controls!!.zoomOutButton.performClick()
        // Zooming out halves the width: for example 200 px becomes 100, within one pixel of
        // rounding.
        assertEquals(width / 2.0, waveform.maxPos().toDouble(), 1.0)
        // Positions are whole pixels: the times keep within a pixel of the coarser zoom.
        val pixel = waveform.pixelsToSeconds(1)
        times().zip(before).forEach { (now, was) -> assertEquals(was, now, pixel) }
        editor.controls!!.zoomInButton.performClick()
        // Zooming back in returns exactly to the opening width.
        assertEquals(width, waveform.maxPos())
        times().zip(before).forEach { (now, was) -> assertEquals(was, now, pixel) }
    }

    @Test
    fun savingAsRingtoneWritesTheCutAndRegistersIt() {
        val editor = openEditor()
        drag(editor.startMarker!!, editor.waveformView!!.secondsToPixels(1.0).toFloat())
        save(editor, 2)
        // Set by the save that just completed; null would fail here.
        val uri = editor.savedUri!!
        // Column indexes below follow this projection: 0 data path, 1 title, 2 ringtone flag, 3
        // alarm flag.
        app.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE,
            MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_ALARM), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            // Named after the song and the chosen type.
            assertEquals(editor.fileTitle + " " + app.getString(R.string.cutter_type_ringtone), it.getString(1))
            // Type 2 marks the row as a ringtone only, not as an alarm.
            assertEquals(1, it.getInt(2))
            assertEquals(0, it.getInt(3))
            // The selection (1 s to the end) as 8 kHz mono 16-bit PCM after the 44-byte header.
            assertEquals(44 + 2.0 * 8000 * 2, File(it.getString(0)).length().toDouble(), 400.0)
        }
        // Then the editor offers what to do with the ringtone.
        assertTrue(ShadowDialog.getLatestDialog() is SaveFileDialog)
        // A name the user types is kept, with the chosen type after it.
        ShadowDialog.getLatestDialog().dismiss()
        // Saved again, now with a typed name, which comes back as the title followed by the type
        // name.
        save(editor, 2, "My cut")
        app.contentResolver.query(editor.savedUri!!, arrayOf(MediaStore.MediaColumns.TITLE), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("My cut " + app.getString(R.string.cutter_type_ringtone), it.getString(0))
        }
    }

    @Test
    fun anEmptySelectionIsNotSaved() {
        val editor = openEditor()
        // Dragging by the full width stops at the end marker, so the selection is empty.
        drag(editor.startMarker!!, editor.waveformView!!.maxPos().toFloat())
        editor.controls!!.saveButton.performClick()
        (ShadowDialog.getLatestDialog() as SaveFileDialog).fileTypeList.performItemClick(null, 2, 2)
        // The too-small error comes as a plain alert instead of the follow-up dialog.
        AppHost.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals(app.getString(R.string.too_small_error),
            latestAlert().findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertEquals(null, editor.savedUri)
        // Still only the three songs from setUp: the empty cut added no audio row.
        app.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use {
            assertEquals(3, it.count)
        }
    }

    @Test
    fun makeDefaultAsksToModifySettingsThenSetsTheDefaultRingtone() {
        // As on a device, the app may not modify system settings until the user allows it.
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // Settings writes are blocked, so making the cut the default must first ask the user.
        appOps.setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        val editor = openEditor()
        save(editor, 2)
        (ShadowDialog.getLatestDialog() as SaveFileDialog).fileTypeList.performItemClick(null, 0, 0)
        AppHost.idle()
        // The editor starts the system screen for allowing settings changes for a result.
        val asked = shadowOf(editor).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.action)
        // Allowed before the result is returned, so the editor's recheck passes and it shows its
        // confirmation.
        appOps.setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(editor).receiveResult(asked.intent, android.app.Activity.RESULT_OK, null)
        AppHost.idle()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        // After confirming, the default ringtone is the saved cut and the editor finishes.
        assertEquals(editor.savedUri!!, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE))
        assertTrue(editor.isFinishing)
    }

    @Test
    fun assigningToAContactSetsThatContactsRingtone() {
        // Installed before adding contacts and before the chooser queries them.
        ContactsProvider.install()
        val ann = ContactsProvider.addContact(app, "Ann", false)
        val bob = ContactsProvider.addContact(app, "Bob", true)
        val editor = openEditor()
        save(editor, 2)
        (ShadowDialog.getLatestDialog() as SaveFileDialog).fileTypeList.performItemClick(null, 1, 1)
        AppHost.idle()
        val intent = shadowOf(editor).nextStartedActivityForResult.intent
        // The contact chooser receives the saved cut as the intent's data.
        assertEquals(editor.savedUri!!, intent.data)
        val chooser = Robolectric.buildActivity(ChooseContactForSetRingtoneActivity::class.java, intent).setup().get()
        val list = chooser.contactsList!!
        // The adapter fills after the chooser opens, so both contacts are waited for.
        AppHost.waitFor { list.adapter.count == 2 }
        // Both rows drawn (Bob's last), then Ann's tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 2000)
        assertEquals(2, list.childCount)
        // Row 0 is Ann, so only her ringtone should change.
        list.performItemClick(list.getChildAt(0), 0, list.adapter.getItemId(0))
        // Reads the contact's custom ringtone, which is null when none is set.
        val ringtoneOf = { contact: android.net.Uri ->
            app.contentResolver.query(contact, arrayOf(ContactsContract.Contacts.CUSTOM_RINGTONE), null, null, null)!!
                .use { it.moveToFirst(); it.getString(0) }
        }
        assertEquals(editor.savedUri.toString(), ringtoneOf(ann))
        assertEquals(null, ringtoneOf(bob))
        assertTrue(chooser.isFinishing)
    }

    @Test
    fun savingAsAlarmOffersToMakeItTheDefaultAlarm() {
        val editor = openEditor()
        // Type 0 saves the cut as an alarm, and the follow-up alert offers to make it the default
        // alarm.
        save(editor, 0)
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        assertEquals(editor.savedUri!!, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM))
        // Only the alarm default changes; the ringtone default stays another value.
        assertNotEquals(editor.savedUri, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE))
    }

    @Test
    fun aSongOfAnUnsupportedTypeShowsAnErrorAndOkClosesTheEditor() {
        // 2048 zero bytes under an unsupported extension, written under the parent of the app's
        // external files directory.
        val memo = File(app.getExternalFilesDir(null)!!.parentFile, "Music/Memo.xyz").apply { writeBytes(ByteArray(2048)) }
        // Registered in MediaStore with a 1000 ms duration, so the chooser lists it as a fourth
        // song.
        MediaStoreProvider.addAudio(app, memo, "Memo", "Artist", "Album", 1000)
        val editor = startEditor("Memo", songs = 4)
        AppHost.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        // No sound file is loaded, and the message is the error text, a space and the extension.
        assertEquals(null, editor.soundFile)
        val message = latestAlert().findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        assertEquals(app.getString(R.string.bad_extension_error) + " xyz", message)
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        assertTrue(editor.isFinishing)
    }

    @Test
    fun recorderItemRecordsIntoTheEditor() {
        // Drawer item 8 opens the editor directly, which starts in its recording dialog.
        val editor = fromDrawer(8, IxraLioActivity::class.java)
        val dialog = latestAlert()
        // Real time passes so the recording has length before it is stopped.
        Thread.sleep(700)
        AppHost.idle()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.waitFor { editor.waveformView!!.isInitialized }
        assertFalse(dialog.isShowing)
        // About 0.7 s of recording should give more than 0.3 s of waveform.
        assertTrue(editor.waveformView!!.pixelsToSeconds(editor.waveformView!!.maxPos()) > 0.3)
    }
}
