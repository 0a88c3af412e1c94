/*
 * Runs MainActivity under Robolectric after AppHost seeds the app, and checks what the drawer
 * rows, bottom tabs, player bar, feedback button and store update dialog start or change. Each
 * test starts the activity through AppHost, acts on its views, and reads the outcome from
 * Robolectric shadows: the next started intent, the shown dialogs, the latest toast, shared
 * preferences or the player service. Drawer rows are reached by adapter position, so the positions
 * used here must follow the drawer's order, with 0 as its header. The store version offered for
 * updates is cleared after each test so that it cannot reach the next one.
 */
package com.bridelin.jdmusicplayer.ui

import android.Manifest
import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video.OnlineVideoFragment
import com.bridelin.jdmusicplayer.testing.AppHost
import com.bridelin.jdmusicplayer.ui.navigation_drawer.background.BackgroundActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.equalizer.EqualizerActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.language.SelectLanguageActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioSongsActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.theme.SelectThemeActivity
import com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.music.LocalMusicFragment
import com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.video.LocalVideoFragment
import com.bridelin.jdmusicplayer.ui.player.PlayerActivity
import appstore.AppStoreClient
import drawer.DrawerAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import videoapi.VideoApiServer

/** The main screen as started from SplashActivity: drawer, bottom tabs, player bar, update check. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Runs before every test, so each one starts from the state AppHost.prepare sets up.
     */
    @Before
    fun setUp() = AppHost.prepare()

    /**
     * Clears the version offered by AppStoreClient, so the newer version set in the update test
     * does not make later tests show an update dialog.
     */
    @After
    fun tearDown() = AppStoreClient.setOfferedVersion(null)

    private fun start(): MainActivity = AppHost.startMain().get()

    /**
     * Returns the bottom tab titles in menu order, for example Music and Videos on a first run.
     */
    private fun tabs(main: MainActivity): List<String> {
        // The menu can be filled after the activity starts, so this waits for at least one item; a
        // missing view or menu counts as zero items.
        AppHost.waitFor { main.bottomNavigationView?.menu?.size() ?: 0 > 0 }
        val menu = main.bottomNavigationView!!.menu
        return (0 until menu.size()).map { menu.getItem(it).title.toString() }
    }

    /** The drawer opened as a user opens it, and the row at [position] (0 = header) shown. */
    private fun drawerRow(main: MainActivity, position: Int): DrawerAdapterRow {
        main.mBinding.drawerLayout.openDrawer(GravityCompat.START)
        val list = main.mBinding.menuItemsRecyleView
        // RecyclerView binds only rows on screen, so the list is scrolled to the row and polled
        // until that position has a view holder.
        list.scrollToPosition(position)
        AppHost.waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return DrawerAdapterRow(list.findViewHolderForAdapterPosition(position)!!)
    }

    /**
     * Wraps a drawer view holder so a test can read its text and click it whatever kind of row it
     * is; any holder that is not the header is cast to ItemViewHolder.
     */
    class DrawerAdapterRow(val holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        val title: String
            get() = when (holder) {
                is DrawerAdapter.HeaderViewHolder -> holder.binding.appName.text.toString()
                else -> (holder as DrawerAdapter.ItemViewHolder).binding.title.text.toString()
            }

        /**
         * Clicks the header's own view or the item's container, whichever the adapter put the
         * click on, then idles so the work the click posted runs before the test reads the result.
         */
        fun click() {
            when (holder) {
                is DrawerAdapter.HeaderViewHolder -> holder.binding.navHeader.performClick()
                else -> (holder as DrawerAdapter.ItemViewHolder).binding.itemContainer.performClick()
            }
            AppHost.idle()
        }
    }

    /**
     * Returns the intent the tap started, or null when it started nothing; the queue is emptied
     * first so an intent left by an earlier step is not read as this tap's.
     */
    private fun clickDrawer(main: MainActivity, position: Int): Intent? {
        shadowOf(main).clearNextStartedActivities()
        drawerRow(main, position).click()
        return shadowOf(main).nextStartedActivity
    }

    /**
     * ShadowDialog keeps every dialog ever shown, so only those still showing are kept.
     */
    private fun alertDialogs(): List<AlertDialog> =
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }

    /**
     * Runs the database query on a separate thread and joins it, so titles holds the query's
     * result when it is returned.
     */
    private fun songsInDatabase(): List<String?> {
        var titles = emptyList<String?>()
        Thread { titles = AppDatabase.getDataBase(AppHost.app)!!.musicDao().getRecentAddedWithoutObserver().map { it.title } }
            .apply { start(); join() }
        return titles
    }

    /**
     * Reads the AlertDialog title view; null when the dialog has no such view.
     */
    private fun Dialog.title(): String? = findViewById<TextView>(R.id.alertTitle)?.text?.toString()

    @Test
    fun mainScreenShowsDrawerItemsAndBottomTabs() {
        AppHost.addSong("First", 1000)
        val main = start()
        val expected = listOf(R.string.background, R.string.select_theme_color, R.string.select_laguage, R.string.refresh,
            R.string.equalizer, R.string.ringtone_maker, R.string.mp3_cutter, R.string.recording, R.string.setting_restore,
            R.string.share, R.string.stop_using_timer, R.string.update).map { main.getString(it) }
        // Row 0 is the header with the app name, and rows 1 to 12 follow the order in this list;
        // the positions used in the other tests rest on it.
        assertEquals(main.getString(R.string.app_name), drawerRow(main, 0).title)
        assertEquals(expected, (1..12).map { drawerRow(main, it).title })
        assertEquals(listOf(main.getString(R.string.music), main.getString(R.string.videos)), tabs(main))
        // The local music tab is the first screen shown.
        assertTrue(main.getCurrentFragment() is LocalMusicFragment)
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        val main = start()
        // Rows 1 to 3 each start their screen for a result, with request codes 4, 5 and 6.
        val opened = listOf(1 to BackgroundActivity::class.java, 2 to SelectThemeActivity::class.java,
            3 to SelectLanguageActivity::class.java).map { (position, screen) ->
            val intent = clickDrawer(main, position)!!
            assertEquals(screen.name, intent.component?.className)
            shadowOf(main).nextStartedActivityForResult.requestCode
        }
        assertEquals(listOf(4, 5, 6), opened)
        // Rows 6 and 7 both open IxraLioSongsActivity; the ringtone maker passes 2 and the mp3
        // cutter passes 1 in the same extra.
        for ((position, mode) in listOf(6 to 2, 7 to 1)) {
            val cutter = clickDrawer(main, position)!!
            assertEquals(IxraLioSongsActivity::class.java.name, cutter.component?.className)
            assertEquals(mode, cutter.getIntExtra("arg_mp3_cutter_ringtone", 0))
        }
        // Row 8 opens IxraLioActivity with its record flag set.
        val recorder = clickDrawer(main, 8)!!
        assertEquals(IxraLioActivity::class.java.name, recorder.component?.className)
        assertTrue(recorder.getBooleanExtra(IxraLioActivity.ARG_RECORD, false))
        // Row 10 wraps a send intent in a chooser, and the shared text ends with the app's package
        // id.
        val share = clickDrawer(main, 10)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + main.packageName))
        // Row 12 opens the store page of this package by a market link.
        val rate = clickDrawer(main, 12)!!
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=" + main.packageName, rate.dataString)
        // After these taps the drawer is left closed.
        assertFalse(main.mBinding.drawerLayout.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun equalizerOpensOnlyWithASongPlaying() {
        AppHost.addSong("Long", 60_000)
        val main = start()
        // With no song playing, row 5 starts nothing and only shows a toast.
        assertNull(clickDrawer(main, 5))
        assertEquals(main.getString(R.string.please_play_song_for_enable_equalizer), ShadowToast.getTextOfLatestToast())
        // The player bar shows once a song is loaded; pressing play gives the service a media
        // player, after which row 5 opens the equalizer.
        AppHost.waitFor { main.mBinding.appBarMainLay.contentMainLay.playerControllLay.visibility == View.VISIBLE }
        main.mBinding.appBarMainLay.contentMainLay.playerControls.prPlayImg.performClick()
        AppHost.waitFor { AppHost.playerService().mediaPlayer != null }
        assertEquals(EqualizerActivity::class.java.name, clickDrawer(main, 5)?.component?.className)
    }

    @Test
    fun anEmptyLibraryScansOnlyUntilItShowsAndRescanFindsNewSongsAndResetClearsTheSettings() {
        val main = start()
        // Waits for the first scan and for its loading dialogs to close, then idles five more
        // times: no further loading dialog may appear, so an empty library is not scanned over and
        // over.
        AppHost.waitFor { main.mainActivityViewModel.firstScanDone.value == true }
        fun loadingDialogs() = ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>()
        AppHost.waitFor { loadingDialogs().none { it.isShowing } }
        val shown = loadingDialogs().size
        repeat(5) { AppHost.idle() }
        assertEquals(shown, loadingDialogs().size)
        assertTrue(loadingDialogs().none { it.isShowing })

        // A song added after the first scan stays out of the database until row 4 rescans, and the
        // songs page nested in the local music fragment then lists exactly one song.
        AppHost.addSong("Added later", 1000)
        assertFalse("Added later" in songsInDatabase())
        clickDrawer(main, 4)
        AppHost.waitFor { main.mainActivityViewModel.refreshDone.value == true }
        assertTrue("Added later" in songsInDatabase())
        val songsPage = (main.getCurrentFragment() as LocalMusicFragment).getCurrentFragment()!!
        val songsList = songsPage.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        AppHost.waitFor { songsList.adapter?.itemCount == 1 }

        // A stored theme lets the test see that the reset confirmed by row 9 removes it; the reset
        // then starts MainActivity again with CLEAR_TASK and finishes this one.
        AppHost.prefs().edit().putString("custom_theme", "3").commit()
        clickDrawer(main, 9)
        val confirm = alertDialogs().last()
        assertEquals(main.getString(R.string.are_you_sure), confirm.title())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        assertFalse(AppHost.prefs().contains("custom_theme"))
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(main.isFinishing)
    }

    @Test
    fun sleepTimerDialogSetsAndCancelsTheServiceTimer() {
        val main = start()
        // Row 11 opens the sleep timer dialog; continue closes it and leaves a timer in the player
        // service.
        clickDrawer(main, 11)
        val dialog = alertDialogs().last()
        val timerText = dialog.findViewById<TextView>(R.id.timer_text)!!
        assertTrue(timerText.text.contains(main.getString(R.string.stop_after)))
        dialog.findViewById<View>(R.id.continue_layout)!!.performClick()
        AppHost.idle()
        assertFalse(dialog.isShowing)
        assertNotNull(AppHost.playerService().sleepTimer)

        // Opening the dialog again and choosing cancel closes it.
        clickDrawer(main, 11)
        val second = alertDialogs().last()
        second.findViewById<View>(R.id.cancel_layout)!!.performClick()
        assertFalse(second.isShowing)
    }

    @Test
    fun headerOpensTheProfilePictureDialog() {
        val main = start()
        // A stored profile picture gives the dialog something to remove; the neutral button
        // deletes that preference.
        AppHost.prefs().edit().putString("profile_image", "content://picture/1").commit()
        assertNull(clickDrawer(main, 0))
        val dialog = alertDialogs().last()
        assertEquals(main.getString(R.string.profile_picture), dialog.title())
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        AppHost.idle()
        assertFalse(AppHost.prefs().contains("profile_image"))

        // The positive button asks for the camera permission with request code 2; the grant is
        // handed in by calling onRequestPermissionsResult, and the camera is then started with
        // request code 1.
        clickDrawer(main, 0)
        alertDialogs().last().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        assertEquals(2, shadowOf(main).lastRequestedPermission.requestCode)
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.CAMERA)
        main.onRequestPermissionsResult(2, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val camera = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        assertEquals(1, camera.requestCode)
    }

    @Test
    fun bottomTabsChangeTheScreenAndOnlineTabNeedsKeyAfterFirstRun() {
        // Port 0 lets the local video server take any free port, and its base address and an API
        // key are stored before the first start.
        val server = VideoApiServer.start(0)
        try {
            AppHost.prefs().edit().putString("alrerel_data_v3_api_key", "host-test-api-key")
                .putString("alrerel_api_base_url", server.baseUrl).commit()
            val first = start()
            // On the first run only two tabs show even with a key; the tabs still switch between
            // the local video and local music screens.
            assertEquals(2, tabs(first).size)
            first.bottomNavigationView!!.selectedItemId = R.id.navigation_local_video
            AppHost.waitFor { first.getCurrentFragment() is LocalVideoFragment }
            first.bottomNavigationView!!.selectedItemId = R.id.navigation_local_music
            AppHost.waitFor { first.getCurrentFragment() is LocalMusicFragment }

            // From the second start, with the key present, a third online videos tab appears and
            // opens OnlineVideoFragment.
            val second = start()
            assertEquals(first.getString(R.string.online_videos), tabs(second).last())
            second.bottomNavigationView!!.selectedItemId = R.id.navigation_online_video
            AppHost.waitFor { second.getCurrentFragment() is OnlineVideoFragment }

            // Without the key a new start drops back to two tabs.
            AppHost.prefs().edit().remove("alrerel_data_v3_api_key").commit()
            assertEquals(2, tabs(start()).size)
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop()
        }
    }

    @Test
    fun playerBarButtonsReachTheServiceAndTapOpensThePlayer() {
        // Two songs, so next and previous have an item to move to.
        AppHost.addSong("One", 60_000)
        AppHost.addSong("Two", 60_000)
        val main = start()
        val content = main.mBinding.appBarMainLay.contentMainLay
        AppHost.waitFor { content.playerControllLay.visibility == View.VISIBLE }
        val service = AppHost.playerService()
        // The play button starts playback and also opens PlayerActivity.
        content.playerControls.prPlayImg.performClick()
        AppHost.waitFor { service.player().isPlaying }
        val first = service.currentItem!!.title
        assertEquals(PlayerActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        // Next moves to item 1 and previous back to item 0 with the first title; play once more
        // pauses, so playWhenReady turns false.
        content.playerControls.prNextImg.performClick()
        AppHost.waitFor { service.player().currentMediaItemIndex == 1 }
        content.playerControls.prPrevImg.performClick()
        AppHost.waitFor { service.player().currentMediaItemIndex == 0 && service.currentItem?.title == first }
        content.playerControls.prPlayImg.performClick()
        AppHost.waitFor { !service.player().playWhenReady }

        // The earlier PlayerActivity intent is cleared, so the one read afterwards comes from
        // tapping the bar itself.
        shadowOf(main).clearNextStartedActivities()
        content.playerControllLay.performClick()
        assertEquals(PlayerActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun feedbackButtonWritesAnEmail() {
        val main = start()
        // The floating button starts a mailto SENDTO intent.
        main.fab.performClick()
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data?.scheme)
    }

    @Test
    fun updateDialogShowsOnlyForANewerStoreVersion() {
        val updateTitle = AppHost.app.getString(R.string.new_verstion_available)
        // Without an offered version no update dialog shows.
        start()
        assertTrue(alertDialogs().none { it.title() == updateTitle })

        // A store version of 999.0 is newer than the app's, so the next start shows exactly one
        // update dialog, whose positive button opens the store page for this package.
        AppStoreClient.setOfferedVersion("999.0")
        val main = start()
        val update = alertDialogs().single { it.title() == updateTitle }
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.endsWith("id=" + main.packageName))
    }
}
