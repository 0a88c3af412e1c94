/*
 * Tests the local music tabs of the main screen through their views: songs, folders, albums,
 * recently added, recently played, favourites and playlists. Setup adds three songs across two
 * folders and two albums, starts the player service and the main screen, and waits for the songs
 * page to list all three. The helpers page and list move the pager and look up a page's list anew
 * on each call, so a test still reaches the current view after the pager rebuilds a page. Row
 * menus, dialogs and popups are reached through Robolectric's latest popup window and latest
 * dialog, and each test ends by waiting on the shown titles, the queue, preferences or the
 * database.
 */
package com.bridelin.jdmusicplayer.ui.pager

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.testing.AppHost
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.music.LocalMusicFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The local music tabs of the main screen, the song menu and its dialogs, as a user drives them. */
// A tall screen shows every row of a page.
@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner::class)
class LocalMusicPagesTest {
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Getters read the controller and the pager's current fragment again on each access.
     */
    private val main get() = controller.get()
    private val local get() = main.getCurrentFragment() as LocalMusicFragment

    @Before
    fun startMain() {
        AppHost.prepare()
        // The app lists songs of 1 s and longer.
        AppHost.addSong("Charlie", 1200, "Music", artist = "Cat", album = "Road")
        // A lowercase first letter shows that name order ignores case: alpha, Bravo, Charlie.
        AppHost.addSong("alpha", 2000, "Music", artist = "Ann", album = "Sea")
        AppHost.addSong("Bravo", 1100, "Downloads", artist = "Bob", album = "Road")
        AppHost.playerService()
        controller = AppHost.startMain()
        // songs() switches to page 0 and reads its titles, so this waits until the songs page
        // shows three rows.
        AppHost.waitFor { songs().size == 3 }
    }

    /**
     * Sets the pager to index and idles so the page is attached before its fragment is returned;
     * the tests use index 1 for folders, 2 for albums, 5 for favourites and 6 for playlists.
     */
    private fun page(index: Int): Fragment {
        local.mBinding.lmfViewPager.currentItem = index
        AppHost.idle()
        return local.getCurrentFragment()!!
    }

    /**
     * requireView is called on each use, so a rebuilt page view is found through the same
     * fragment.
     */
    private fun list(page: Fragment, include: Int = R.id.recycler_layout): RecyclerView =
        page.requireView().findViewById<View>(include).findViewById(R.id.recycler_view)

    /** The titles of the rows a list shows. */
    private fun titles(list: RecyclerView): List<String> {
        AppHost.idle()
        // Every row must be bound; the tall-screen qualifier on the class lets all rows of a page
        // lay out.
        return (0 until (list.adapter?.itemCount ?: 0)).map { row(list, it).findViewById<TextView>(R.id.silr_title_txt).text.toString() }
    }

    private fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun songs() = titles(list(page(0)))

    private fun waitForTitles(list: RecyclerView, expected: List<String>) = AppHost.waitFor { titles(list) == expected }

    /** Opens the song menu of the row titled [title] and taps [item]. */
    private fun songMenu(list: RecyclerView, title: String, item: Int) {
        // An unknown title gives index -1 and a null holder, which throws at `!!` in row().
        row(list, titles(list).indexOf(title)).findViewById<View>(R.id.silr_setting_img).performClick()
        AppHost.idle()
        val popup = shadowOf(AppHost.app).latestPopupWindow
        popup.contentView.findViewById<View>(item).performClick()
        AppHost.idle()
        // A tap on any menu item must close the popup.
        assertEquals(false, popup.isShowing)
    }

    /**
     * The cast throws if the latest dialog is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** The rows of a folder list (folder, album or playlist page). */
    private fun folderNames(list: RecyclerView): List<String> {
        AppHost.idle()
        return (0 until (list.adapter?.itemCount ?: 0)).map { row(list, it).findViewById<TextView>(R.id.fil_name_txt).text.toString() }
    }

    private fun openFolder(list: RecyclerView, name: String) {
        row(list, folderNames(list).indexOf(name)).findViewById<View>(R.id.fil_item_layout).performClick()
        AppHost.idle()
    }

    /**
     * Null when the service has no songsDao yet; otherwise the titles of the playing queue in
     * order.
     */
    private fun queue() = AppHost.playerService().songsDao?.musicItemList?.map { it.title }

    @Test
    fun songsPageListsTheMediaStoreSongsByName() {
        assertEquals(listOf("alpha", "Bravo", "Charlie"), songs())
        // Seven tabs, with index 5 titled "Favourite", matching the index page(5) uses below.
        assertEquals(7, local.mBinding.ayTabLayout.tabCount)
        assertEquals("Favourite", local.mBinding.ayTabLayout.getTabAt(5)!!.text.toString())
    }

    @Test
    fun aFolderAndAnAlbumOpenToTheirSongsAndBackReturnsToTheList() {
        val folders = page(1)
        val folderList = list(folders, R.id.folder_list)
        // Sorted, since the folder order is not part of the test.
        AppHost.waitFor { folderNames(folderList).sorted() == listOf("Downloads", "Music") }
        openFolder(folderList, "Music")
        waitForTitles(list(folders, R.id.song_list), listOf("alpha", "Charlie"))
        main.onBackPressed()
        // After back, the folder page hides its back header, which shows the folder list is back.
        AppHost.waitFor { folders.requireView().findViewById<View>(R.id.back_header).visibility == View.GONE }

        val albums = page(2)
        val albumList = list(albums, R.id.first_lay)
        AppHost.waitFor { folderNames(albumList).sorted() == listOf("Road", "Sea") }
        openFolder(albumList, "Road")
        waitForTitles(list(albums, R.id.second_lay), listOf("Bravo", "Charlie"))
        // Album "Road" holds Bravo and Charlie; its song list must be visible after the tap.
        assertEquals(View.VISIBLE, albums.requireView().findViewById<View>(R.id.song_list_lay).visibility)
    }

    @Test
    fun aSongMarkedFavouriteShowsOnTheFavouritePageAndLeavesItWhenUnmarked() {
        // The favourite item toggles: marking here, and the same item taps at the end unmark it.
        songMenu(list(page(0)), "Bravo", R.id.smp_favorite)
        waitForTitles(list(page(5)), listOf("Bravo"))
        // The pager rebuilds the page's view on the way back.
        page(4)
        page(0)
        // The list is looked up again because the page's view was rebuilt.
        val favourites = list(page(5))
        waitForTitles(favourites, listOf("Bravo"))
        songMenu(favourites, "Bravo", R.id.smp_favorite)
        waitForTitles(favourites, emptyList())
    }

    @Test
    fun aSongAddedToANewPlaylistShowsInItAndThePlaylistCanBeRemoved() {
        songMenu(list(page(0)), "Charlie", R.id.smp_playlist)
        val add = dialog()
        // The first save runs with the name field still empty.
        add.findViewById<View>(R.id.atp_save_btn)!!.performClick()
        // A blank name is refused and the dialog stays open.
        assertTrue(add.isShowing)
        add.findViewById<EditText>(R.id.atp_name_edit_text)!!.setText("Trip")
        add.findViewById<View>(R.id.atp_save_btn)!!.performClick()
        AppHost.idle()
        assertEquals(false, add.isShowing)

        val playlists = page(6)
        // A var, because the list is looked up again once the page's view is rebuilt.
        var playlistList = list(playlists, R.id.playlist_layout)
        AppHost.waitFor { folderNames(playlistList) == listOf("Trip") }
        // A second song goes to the same playlist, picked from the dialog's list.
        songMenu(list(page(0)), "Bravo", R.id.smp_playlist)
        AppHost.idle()
        val pick = dialog().findViewById<android.widget.ListView>(R.id.atp_recycler_playlists)!!
        // Position 0 is "Trip", the only playlist; the view comes from the adapter so the click
        // has a row to hand to the listener.
        pick.performItemClick(pick.adapter.getView(0, null, pick), 0, 0)
        AppHost.idle()

        // The page's view was rebuilt while another page showed.
        playlistList = list(page(6), R.id.playlist_layout)
        openFolder(playlistList, "Trip")
        // list() calls requireView again, so the playlists fragment kept earlier gives its current
        // view.
        val playlistSongs = list(playlists, R.id.song_layout)
        waitForTitles(playlistSongs, listOf("Bravo", "Charlie"))
        // Inside a playlist the song menu takes the song out of it.
        songMenu(playlistSongs, "Bravo", R.id.smp_playlist)
        waitForTitles(playlistSongs, listOf("Charlie"))
        main.onBackPressed()
        AppHost.waitFor { folderNames(playlistList) == listOf("Trip") }

        // The row's action icon asks for removal, and the positive button confirms it.
        row(playlistList, 0).findViewById<View>(R.id.fil_action_icon).performClick()
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.waitFor { folderNames(playlistList).isEmpty() }
        // The songs stay in the library.
        assertEquals(listOf("alpha", "Bravo", "Charlie"), songs())
    }

    @Test
    fun aSongDeletedAfterTheConfirmAndTheSystemConsentIsGone() {
        // Deletion takes two steps: the app's confirm dialog, then a system consent request the
        // test answers by hand.
        songMenu(list(page(0)), "alpha", R.id.smp_delete)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.waitFor { shadowOf(main).lastIntentSenderRequest != null }
        // The test expects the consent request to carry request code 21, and answers with the same
        // code.
        assertEquals(21, shadowOf(main).lastIntentSenderRequest.requestCode)
        // Refused by the user, the song stays.
        shadowOf(main).callOnActivityResult(21, Activity.RESULT_CANCELED, null)
        AppHost.idle()
        assertEquals(listOf("alpha", "Bravo", "Charlie"), songs())

        // The refused request is kept so the wait below can spot a new one by identity.
        val refused = shadowOf(main).lastIntentSenderRequest
        songMenu(list(page(0)), "alpha", R.id.smp_delete)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.waitFor { shadowOf(main).lastIntentSenderRequest !== refused }
        // Once the consent is given, the song must leave both the songs page and the music_item
        // table.
        shadowOf(main).callOnActivityResult(21, Activity.RESULT_OK, null)
        AppHost.waitFor { songs() == listOf("Bravo", "Charlie") }
        AppHost.waitFor {
            // `use` closes the cursor once the count is read.
            AppDatabase.getDataBase(AppHost.app)!!.query("SELECT * FROM music_item WHERE title = 'alpha'", null).use { it.count == 0 }
        }
    }

    @Test
    fun sortDialogOrdersTheRowsByDurationAndByNameDescending() {
        // Ascending by duration gives Bravo (1100), Charlie (1200), alpha (2000).
        shadowOf(main).clickMenuItem(R.id.action_setting)
        AppHost.idle()
        shadowOf(AppHost.app).latestPopupWindow.contentView.findViewById<View>(R.id.sort_option).performClick()
        AppHost.idle()
        dialog().findViewById<View>(R.id.sd_sort_by_duration_lay)!!.performClick()
        dialog().findViewById<View>(R.id.sd_apply_btn)!!.performClick()
        AppHost.waitFor { songs() == listOf("Bravo", "Charlie", "alpha") }
        assertEquals("duration", AppHost.prefs().getString("sorting_by", null))

        // The second sort opens the dialog straight from the main screen; name descending, case
        // ignored, gives Charlie, Bravo, alpha.
        main.showSortingDialog()
        AppHost.idle()
        dialog().findViewById<View>(R.id.sd_sort_by_name_lay)!!.performClick()
        dialog().findViewById<View>(R.id.sd_descending_order_lay)!!.performClick()
        dialog().findViewById<View>(R.id.sd_apply_btn)!!.performClick()
        AppHost.waitFor { songs() == listOf("Charlie", "Bravo", "alpha") }
        // The folder page sorts its songs the same way.
        val folders = page(1)
        openFolder(list(folders, R.id.folder_list), "Music")
        // The "Music" folder holds alpha and Charlie, shown in the same descending name order.
        waitForTitles(list(folders, R.id.song_list), listOf("Charlie", "alpha"))
    }

    @Test
    fun searchNarrowsTheListAndAnEmptyQueryShowsAllAgain() {
        val songsList = list(page(0))
        shadowOf(main).clickMenuItem(R.id.action_search_view)
        // Clicking the menu item alone does not expand the search view here, so it is expanded by
        // hand before searchView is used.
        local.searchMenuItem!!.expandActionView()
        AppHost.idle()
        local.searchView!!.requestFocus()
        // "ch" matches only the title Charlie.
        local.searchView!!.setQuery("ch", false)
        waitForTitles(songsList, listOf("Charlie"))
        // The artist matches too.
        local.searchView!!.setQuery("bob", false)
        waitForTitles(songsList, listOf("Bravo"))
        local.searchView!!.setQuery("", false)
        waitForTitles(songsList, listOf("alpha", "Bravo", "Charlie"))
    }

    @Test
    fun addToQueueAndPlayNextChangeThePlayingQueue() {
        val folders = page(1)
        openFolder(list(folders, R.id.folder_list), "Downloads")
        val folderSongs = list(folders, R.id.song_list)
        waitForTitles(folderSongs, listOf("Bravo"))
        // Tapping the only row of "Downloads" plays Bravo with a queue of that folder's one song.
        row(folderSongs, 0).performClick()
        AppHost.waitFor { AppHost.playerService().currentItem?.title == "Bravo" }

        val songsList = list(page(0))
        songMenu(songsList, "alpha", R.id.smp_add_to_queue)
        // Add-to-queue appends alpha at the end; play-next then puts Charlie right after the
        // playing Bravo.
        AppHost.waitFor { queue() == listOf("Bravo", "alpha") }
        songMenu(songsList, "Charlie", R.id.smp_play_next)
        AppHost.waitFor { queue() == listOf("Bravo", "Charlie", "alpha") }
        // A song already queued is not queued twice.
        songMenu(songsList, "alpha", R.id.smp_add_to_queue)
        AppHost.idle()
        assertEquals(listOf("Bravo", "Charlie", "alpha"), queue())
        // The player's media item count must match the queue's three titles.
        assertEquals(3, AppHost.playerService().player().mediaItemCount)
    }

    @Test
    fun theSongsPageMarksThePlayingSongAndTheMarkFollowsTheNextSong() {
        val songsList = list(page(0))
        // A row counts as marked when its title text has the playing color.
        val playing = ContextCompat.getColor(main, R.color.song_row_playing)
        fun marked() = titles(songsList).indices.filter {
            row(songsList, it).findViewById<TextView>(R.id.silr_title_txt).currentTextColor == playing
        }
        row(songsList, 0).performClick()
        AppHost.waitFor { AppHost.playerService().currentItem?.title == "alpha" }
        AppHost.waitFor { marked() == listOf(0) }
        // The queue follows the songs page order, so the next item after alpha is Bravo, at row 1.
        AppHost.playerService().player().seekToNextMediaItem()
        AppHost.waitFor { AppHost.playerService().currentItem?.title == "Bravo" }
        AppHost.waitFor { marked() == listOf(1) }
    }

    @Test
    fun gridOptionShowsTheSongsAsGridRowsAndListOptionBringsTheListBack() {
        fun settingsOption(id: Int) {
            shadowOf(main).clickMenuItem(R.id.action_setting)
            AppHost.idle()
            shadowOf(AppHost.app).latestPopupWindow.contentView.findViewById<View>(id).performClick()
            AppHost.idle()
        }
        val songsList = list(page(0))
        settingsOption(R.id.grid_list_option)
        // Grid rows carry sigr_title_txt instead of silr_title_txt, so finding it in the first
        // child shows the grid layout is in use.
        AppHost.waitFor { songsList.childCount > 0 && songsList.getChildAt(0).findViewById<View>(R.id.sigr_title_txt) != null }
        assertEquals(true, AppHost.prefs().getBoolean("is_list_as_grid", false))
        settingsOption(R.id.grid_list_option)
        // titles() reads silr_title_txt, so matching the three titles shows the list layout came
        // back.
        waitForTitles(songsList, listOf("alpha", "Bravo", "Charlie"))
    }

    @Test
    fun swipeToRescanListsASongAddedToTheDeviceLater() {
        // Delta is added after the first scan, so only a rescan can list it.
        AppHost.addSong("Delta", 1500, "Music")
        val swipe = local.mBinding.swipeRefreshLayout
        swipe.isRefreshing = true
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh as a
        // swipe would; refreshing is set first so the wait can see it turn off.
        org.robolectric.util.ReflectionHelpers.getField<androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener>(
            swipe, "mListener").onRefresh()
        AppHost.waitFor { songs() == listOf("alpha", "Bravo", "Charlie", "Delta") && !swipe.isRefreshing }
    }

    @Test
    fun aPlayedSongShowsOnRecentlyPlayedAndTheNewestSongsOnRecentlyAdded() {
        // Compared as a set, since the order of the recently added page is not part of the test.
        assertEquals(setOf("alpha", "Bravo", "Charlie"), titles(list(page(3))).toSet())
        row(list(page(0)), 2).performClick()
        AppHost.waitFor { AppHost.playerService().currentItem?.title == "Charlie" }
        // Row 2 in name order is Charlie; the recently played list must show it first.
        val recent = list(page(4), R.id.included_list)
        AppHost.waitFor { titles(recent).firstOrNull() == "Charlie" }
    }
}
