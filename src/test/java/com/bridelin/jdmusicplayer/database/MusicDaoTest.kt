/*
 * Holds the helpers shared by the database tests, and checks MusicDao queries against a fixed set
 * of seven rows. The rows are four songs in Music and Podcasts (one favourite, two in a playlist,
 * two with play times) and three videos in Movies and Trips. io runs each DAO call on a fresh
 * single-thread executor. dao() goes through AppDatabase.getDataBase on every call, and
 * closeDatabase destroys the instance, so the next call opens a new one. setUp clears and refills
 * the table before each test.
 */
package com.bridelin.jdmusicplayer.database

import androidx.lifecycle.Observer
import com.bridelin.jdmusicplayer.repository.AppRepository
import com.bridelin.jdmusicplayer.testing.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Runs [block] off the main thread, as the app's builder allows no main-thread queries. */
internal fun <T> io(block: () -> T): T {
    // A new executor for each call. shutdown in finally ends its thread even when block throws,
    // and get() rethrows such a failure wrapped in ExecutionException.
    val executor = Executors.newSingleThreadExecutor()
    try {
        return executor.submit(Callable(block)).get()
    } finally {
        executor.shutdown()
    }
}

/**
 * !! fails the test if getDataBase returns null.
 */
internal fun dao(): MusicDao = AppDatabase.getDataBase(AppHost.app)!!.musicDao()

internal fun closeDatabase() {
    AppDatabase.destroyDatabase()
}

@RunWith(RobolectricTestRunner::class)
class MusicDaoTest {

    private fun row(id: Long, title: String, folder: String, album: String, favorite: Int = 0, playlist: String = "",
                    played: Long = 0, video: Int = 0) =
        MusicItem(id, "alb-$album", album, "Artist", id, "$title.wav", title, id, 0, 1500, 100, null,
            "content://media/external/${if (video == 1) "video" else "audio"}/media/$id", "/sdcard/$folder/$title.wav",
            folder, playlist, favorite, played, "", video)

    @Before
    fun setUp() {
        closeDatabase()
        io {
            // All seven rows are saved in one call, on the worker thread.
            dao().saveMusicItem(
                row(1, "Alpha", "Music", "X", favorite = 1),
                row(2, "Beta", "Music", "Y", playlist = "Road", played = 300),
                row(3, "Gamma", "Podcasts", "X", playlist = "Road", played = 900),
                row(4, "Delta", "Podcasts", "Z"),
                row(5, "Clip1", "Movies", "", video = 1),
                row(6, "Clip2", "Movies", "", video = 1),
                row(7, "Clip3", "Trips", "", video = 1)
            )
        }
    }

    @After
    fun tearDown() = closeDatabase()

    @Test
    fun songsFoldersAndAlbumsListTheRightRows() {
        // The three video rows are not among the songs.
        assertEquals(listOf("Alpha", "Beta", "Delta", "Gamma"), io { dao().getMusicItemWithoutObserve() }.map { it.title!! }.sorted())
        // The song counts come back as strings.
        assertEquals(mapOf("Music" to "2", "Podcasts" to "2"),
            io { dao().getFoldersItemWithoutObserver() }.associate { it.folder_name to it.noOfSong })
        assertEquals(listOf("Delta", "Gamma"), io { dao().getFolderSongsWithoutObserver("Podcasts") }.map { it.title!! }.sorted())
        assertEquals(mapOf("X" to "2", "Y" to "1", "Z" to "1"),
            io { dao().getAlbumsItemWithoutObserver() }.associate { it.folder_name to it.noOfSong })
        assertEquals(listOf("Alpha", "Gamma"), io { dao().getAlbumSongsWithoutObserver("alb-X") }.map { it.title!! }.sorted())
    }

    @Test
    fun videoFoldersListEachFolderOnceWithItsVideos() {
        assertEquals(mapOf("Movies" to "2", "Trips" to "1"),
            io { dao().getVideoFoldersItemWithoutObserver() }.associate { it.folder_name to it.noOfSong })
        assertEquals(listOf("Clip1", "Clip2"), io { dao().getVideoFolderSongsWithoutObserver("Movies") }.map { it.title!! }.sorted())
        io { dao().deleteVideoItem() }
        assertEquals(4, io { dao().getMusicItemWithoutObserve() }.size)
        assertTrue(io { dao().getVideoFoldersItemWithoutObserver() }.isEmpty())
    }

    @Test
    fun favouritesRecentAndPlaylistsListOnlyTheirSongs() {
        assertEquals(listOf("Alpha"), io { dao().getFavoriteSongsWithoutObserver() }.map { it.title!! })
        assertTrue(io { dao().isFavorite("content://media/external/audio/media/1") }.isNotEmpty())
        assertTrue(io { dao().isFavorite("content://media/external/audio/media/2") }.isEmpty())
        // Ordered by play time, latest first: Gamma (900) comes before Beta (300), and rows with 0
        // are left out.
        assertEquals(listOf("Gamma", "Beta"), io { dao().getRecentPlayedWithoutObserver() }.map { it.title!! })
        // Ordered by date, newest first: Delta (4) down to Alpha (1), with the videos left out.
        assertEquals(listOf("Delta", "Gamma", "Beta", "Alpha"), io { dao().getRecentAddedWithoutObserver() }.map { it.title!! })
        // Road is listed once, though two songs carry it.
        assertEquals(listOf("Road"), io { dao().getPlaylistNameListWithoutObserver() }.map { it.play_list_name })
        assertEquals(listOf("Beta", "Gamma"), io { dao().getPlaylistSongsWithoutObserver("Road") }.map { it.title!! }.sorted())
        // Songs that are a favourite, have been played or are in a playlist; Delta is none of
        // these.
        assertEquals(listOf("Alpha", "Beta", "Gamma"),
            io { dao().getFavRecentPlayPlaylistMusicItem() }.map { it.title!! }.sorted())
    }

    @Test
    fun removingAPlaylistKeepsItsSongs() {
        // Clears only the playlist; Beta and Gamma stay in the combined list because of their play
        // times.
        io { dao().removePlaylist("Road") }
        assertTrue(io { dao().getPlaylistNameListWithoutObserver() }.isEmpty())
        assertEquals(4, io { dao().getMusicItemWithoutObserve() }.size)
        assertEquals(listOf("Alpha", "Beta", "Gamma"),
            io { dao().getFavRecentPlayPlaylistMusicItem() }.map { it.title!! }.sorted())
    }

    @Test
    fun favouriteToggleSetsThenClears() {
        val delta = io { dao().getFolderSongsWithoutObserver("Podcasts") }.first { it.title == "Delta" }
        val repository = AppRepository(AppHost.app)
        // 2 when the favourite is set, 1 when it is cleared.
        assertEquals(2, runBlocking { repository.doFavorite(delta) })
        assertTrue(runBlocking { repository.isFavoriteSong(delta.songUri) })
        assertEquals(1, runBlocking { repository.doFavorite(delta) })
        assertEquals(listOf("Alpha"), io { dao().getFavoriteSongsWithoutObserver() }.map { it.title!! })
    }

    @Test
    fun recentPlayedIsEmptyUntilASongIsPlayed() {
        // Setting 0 clears the play times of Beta and Gamma, so no recent play is left.
        io { dao().updateRecentPlay(0, "content://media/external/audio/media/2"); dao().updateRecentPlay(0, "content://media/external/audio/media/3") }
        assertFalse(io { dao().isRecentPlayedExist() })
        io { dao().updateRecentPlay(5000, "content://media/external/audio/media/4") }
        assertTrue(io { dao().isRecentPlayedExist() })
        assertEquals(listOf("Delta"), io { dao().getRecentPlayedWithoutObserver() }.map { it.title!! })
    }

    @Test
    fun favouritesPageLiveDataFollowsAFavouriteChange() {
        // Called on the test thread: Room runs LiveData queries off the main thread, and the
        // observer gets a new result after each change to the table.
        val favourites = dao().getFavoriteSongs()
        var seen: List<String>? = null
        val observer = Observer<List<MusicItem>> { list -> seen = list.map { it.title!! } }
        favourites.observeForever(observer)
        AppHost.waitFor { seen == listOf("Alpha") }
        val delta = io { dao().getFolderSongsWithoutObserver("Podcasts") }.first { it.title == "Delta" }
        delta.isFavorite = 1
        io { dao().updateMusicItem(delta) }
        AppHost.waitFor { seen?.sorted() == listOf("Alpha", "Delta") }
        // Removed so that the forever-observer does not outlive the test.
        favourites.removeObserver(observer)
    }
}
