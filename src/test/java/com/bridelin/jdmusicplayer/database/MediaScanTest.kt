/*
 * Checks the library scan MainActivity runs at start and on rescans. The media-store rows come
 * from AppHost.addSong and addVideo, and the results are read back through the DAO on a worker
 * thread. Each test starts with the database closed and AppHost prepared, then starts MainActivity
 * and waits for firstScanDone before reading. The tests cover which rows become songs and videos,
 * folder and album labels, an unreadable file, and user data (favourite, playlist, last play) kept
 * across a drawer rescan or pull-to-refresh. They also cover the recent list and restoring
 * favourites from the text backup after the database and preferences are wiped.
 */
package com.bridelin.jdmusicplayer.database

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.repository.AppRepository
import com.bridelin.jdmusicplayer.testing.AppHost
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.utils.SaveMediaUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MediaScanTest {

    @Before
    fun setUp() {
        // Closed first so that a database instance left open by an earlier test does not carry its
        // rows into this one.
        closeDatabase()
        AppHost.prepare()
    }

    @After
    fun tearDown() = closeDatabase()

    private fun startScanned(): MainActivity {
        val main = AppHost.startMain().get()
        // Polls until the view model reports the first scan as finished; reading earlier could see
        // a partial library.
        AppHost.waitFor { main.mainActivityViewModel.firstScanDone.value == true }
        return main
    }

    /**
     * Keyed by title, so titles must be unique within a test; !! fails on a row that has no title.
     */
    private fun songs() = io { dao().getMusicItemWithoutObserve() }.associateBy { it.title!! }

    @Test
    fun firstStartScansSongsAndVideosIntoTheLibrary() {
        val alpha = AppHost.addSong("Alpha", 1500, folder = "Music", album = "North")
        AppHost.addSong("Beta", 1000, folder = "Podcasts", album = "South")
        AppHost.addSong("Gamma", 1000, folder = "Old/Music")
        AppHost.addSong("Blip", 500)
        AppHost.addVideo("Clip", 2000, folder = "Movies")
        AppHost.addVideo("Trailer", 1500, folder = "Movies")
        startScanned()

        val songs = songs()
        // Blip (500 ms) is missing while the songs of 1000 ms and more are kept, and the two
        // videos are not among the songs.
        assertEquals(setOf("Alpha", "Beta", "Gamma"), songs.keys)
        assertEquals(alpha.path, songs["Alpha"]!!.songRealPath)
        assertEquals("Music", songs["Alpha"]!!.folderName)
        // Gamma's folder is also named Music, but it gets a different label from Alpha's.
        assertNotEquals("Music", songs["Gamma"]!!.folderName)
        assertEquals(3, io { dao().getFoldersItemWithoutObserver() }.size)
        assertTrue(songs["Alpha"]!!.songUri.startsWith("content://media/external/audio/media/"))
        // Gamma, added without an album, is counted under "Album"; the counts come back as
        // strings.
        assertEquals(mapOf("North" to "1", "South" to "1", "Album" to "1"),
            io { dao().getAlbumsItemWithoutObserver() }.associate { it.folder_name to it.noOfSong })
        assertEquals(mapOf("Movies" to "2"),
            io { dao().getVideoFoldersItemWithoutObserver() }.associate { it.folder_name to it.noOfSong })
        assertEquals(listOf("Clip", "Trailer"), io { dao().getVideoFolderSongsWithoutObserver("Movies") }.map { it.title!! }.sorted())
    }

    @Test
    fun anUnreadableSongIsKeptAndFoldersOfOneNameInThreePlacesGetThreeLabels() {
        val broken = AppHost.addSong("Broken", 1000, folder = "Music")
        // The shadow retriever throws for this path, yet the song is still kept.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.path), IllegalArgumentException("unreadable"))
        AppHost.addSong("Gamma", 1000, folder = "Old/Music")
        AppHost.addSong("Delta", 1000, folder = "New/Music")
        startScanned()

        val songs = songs()
        assertEquals(setOf("Broken", "Gamma", "Delta"), songs.keys)
        // Three folders named Music under different parents give three distinct folderName values.
        assertEquals(3, songs.values.map { it.folderName }.toSet().size)
    }

    @Test
    fun favouritePlaylistAndLastPlaySurviveADrawerRescan() {
        AppHost.addSong("Alpha", 1200)
        AppHost.addSong("Beta", 1200)
        AppHost.addSong("Gamma", 1200)
        val main = startScanned()
        val before = songs()
        val repository = AppRepository(AppHost.app)
        // doFavorite returns 2 when it sets a favourite; MusicDaoTest shows 1 when it clears one.
        assertEquals(2, runBlocking { repository.doFavorite(before["Alpha"]) })
        before["Beta"]!!.playListName = "Road"
        runBlocking { repository.updateMusicItemInDB(before["Beta"]) }
        io { dao().updateRecentPlay(1234L, before["Gamma"]!!.songUri) }
        // Delta is added after the first scan, so only the rescan can find it.
        AppHost.addSong("Delta", 1200)

        // Drawer item 4 starts the rescan. A dialog shows until refreshDone turns true, and idle()
        // then lets its dismissal run.
        main.onItemSelected(4)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        AppHost.waitFor { main.mainActivityViewModel.refreshDone.value == true }
        AppHost.idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        val after = songs()
        assertEquals(setOf("Alpha", "Beta", "Gamma", "Delta"), after.keys)
        assertEquals(1, after["Alpha"]!!.isFavorite)
        assertEquals("Road", after["Beta"]!!.playListName)
        assertEquals(1234L, after["Gamma"]!!.lastPlayTime)
        // The new song gets the defaults: not a favourite, an empty playlist and no last play.
        assertEquals(listOf(0, "", 0L), after["Delta"]!!.let { listOf(it.isFavorite, it.playListName, it.lastPlayTime) })
    }

    @Test
    fun recentListIsRecentlyAddedUntilASongIsPlayed() {
        AppHost.addSong("Alpha", 1200)
        AppHost.addSong("Beta", 1200)
        val main = startScanned()
        val viewModel = main.mainActivityViewModel
        AppHost.waitFor { viewModel.recentMusic.value != null }
        AppHost.idle()
        // Asks the view model again and waits for a different list object, so an equal but new
        // list still counts; the titles are sorted.
        val recent = {
            val before = viewModel.recentMusic.value
            viewModel.getRecentData(main)
            AppHost.waitFor { viewModel.recentMusic.value !== before }
            viewModel.recentMusic.value!!.map { it.title!! }.sorted()
        }
        // With no song played yet, the recent list holds both added songs.
        assertEquals(listOf("Alpha", "Beta"), recent())
        io { dao().updateRecentPlay(99L, songs()["Beta"]!!.songUri) }
        // Once Beta has a play time, only Beta is listed.
        assertEquals(listOf("Beta"), recent())
    }

    @Test
    fun aReinstallGetsFavouritesBackFromTheTextBackup() {
        AppHost.addSong("Alpha", 1200)
        AppHost.addSong("Beta", 1200)
        val main = startScanned()
        runBlocking { AppRepository(AppHost.app).doFavorite(songs()["Beta"]) }
        main.shareViewModel.saveBackupOfSavedData(main)
        // Polled because the backup file appears asynchronously.
        AppHost.waitFor { SaveMediaUtils.getBackupFile(main).exists() }

        // Closing and deleting the database and clearing preferences stand for a reinstall; the
        // backup file is not removed.
        closeDatabase()
        AppHost.app.deleteDatabase(AppDatabase.DATABASE_NAME)
        AppHost.prefs().edit().clear().commit()
        startScanned()

        // Alpha is not a favourite, and Beta's favourite comes back from the backup.
        assertEquals(listOf(0, 1), songs().let { listOf(it["Alpha"]!!.isFavorite, it["Beta"]!!.isFavorite) })
    }

    @Test
    fun pullToRefreshDropsASongWhoseFileIsGone() {
        val alpha = AppHost.addSong("Alpha", 1200)
        AppHost.addSong("Beta", 1200)
        val main = startScanned()
        val beta = songs()["Beta"]!!
        beta.isFavorite = 1
        runBlocking { AppRepository(AppHost.app).updateMusicItemInDB(beta) }
        // Deletes Alpha's file from disk; assertTrue fails if there was no file to delete.
        assertTrue(alpha.delete())

        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // mListener is a private field, so it is read by reflection, and calling onRefresh runs
        // what a pull gesture would. isRefreshing is set first, so the test can check that the
        // refresh turns it off.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        swipe.isRefreshing = true
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppHost.waitFor { main.mainActivityViewModel.refreshDone.value == true }
        AppHost.idle()
        assertFalse(swipe.isRefreshing)

        // Alpha is dropped, while Beta is kept with the favourite flag set before the refresh.
        assertEquals(setOf("Beta"), songs().keys)
        assertEquals(1, songs()["Beta"]!!.isFavorite)
    }
}
