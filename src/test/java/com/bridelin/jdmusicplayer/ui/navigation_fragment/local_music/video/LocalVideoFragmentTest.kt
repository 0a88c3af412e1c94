/*
 * Tests the video tab of the main screen against three videos in two folders. Setup starts the
 * main screen, selects the video tab and waits until the fragment is current and its folder list
 * has rows. The tests cover the folder list, opening a folder and going back, search inside an
 * open folder, the list/grid switch in the settings popup, and whether lifecycle restarts add
 * LiveData observers. The main and fragment getters read the controller again on each access, so
 * they always reach the current activity and fragment.
 */
package com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.video

import android.view.View
import android.widget.TextView
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.music.ui.SongAdapter
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.testing.AppHost
import com.bridelin.jdmusicplayer.ui.MainActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class LocalVideoFragmentTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()
    /**
     * The cast throws if another fragment is current; it is only used after setup's wait.
     */
    private val fragment get() = main.getCurrentFragment() as LocalVideoFragment

    @Before
    fun startOnTheVideoTab() {
        AppHost.prepare()
        AppHost.addVideo("Beach", 1500, "Movies")
        AppHost.addVideo("Birthday", 1500, "Movies")
        AppHost.addVideo("Concert", 1500, "Camera")
        controller = AppHost.startMain()
        main.bottomNavigationView!!.selectedItemId = R.id.navigation_local_video
        AppHost.waitFor { main.getCurrentFragment() is LocalVideoFragment && (folderList().adapter?.itemCount ?: 0) > 0 }
    }

    /**
     * Both lists share the recycler_view id; the include's id picks the folder or the video list.
     */
    private fun list(include: Int): RecyclerView =
        fragment.requireView().findViewById<View>(include).findViewById(R.id.recycler_view)

    private fun folderList() = list(R.id.folder_list_layout)
    private fun videoList() = list(R.id.song_list_layout)

    /**
     * Reads the name of each bound row in adapter order, so every row must be laid out before this
     * call.
     */
    private fun folderNames() = (0 until folderList().adapter!!.itemCount).map {
        folderList().findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.folder_name_text).text.toString()
    }

    private fun shownTitles() = (videoList().adapter as SongAdapter).displayedSongs!!.map { it.title }

    /**
     * Idles first so the rows are bound; an unknown name gives index -1, a null holder, and a
     * throw at `!!`.
     */
    private fun openFolder(name: String) {
        AppHost.idle()
        val position = folderNames().indexOf(name)
        folderList().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.container).performClick()
        AppHost.waitFor { fragment.requireView().findViewById<View>(R.id.songs_container).visibility == View.VISIBLE }
    }

    @Test
    fun videoTabListsEachFolderOnceAndAFolderItsVideos() {
        AppHost.idle()
        // Sorted, since the adapter order is not part of the test; "Movies" appears once although
        // it holds two videos.
        assertEquals(listOf("Camera", "Movies"), folderNames().sorted())
        openFolder("Movies")
        assertEquals(listOf("Beach", "Birthday"), shownTitles())
        assertEquals(2, videoList().adapter!!.itemCount)

        // The header's back row returns to the folder list.
        fragment.requireView().findViewById<View>(R.id.folder_header).performClick()
        AppHost.waitFor { fragment.requireView().findViewById<View>(R.id.folder_container).visibility == View.VISIBLE }
        // Going back to the folder list also clears the view model's open-folder flag.
        assertEquals(false, fragment.localVideoViewModel.isFolderOpened)
    }

    @Test
    fun searchNarrowsTheVideosOfTheOpenFolder() {
        openFolder("Movies")
        // "birth" matches "Birthday" only; false sets the query without submitting it.
        fragment.searchView!!.setQuery("birth", false)
        AppHost.waitFor { videoList().adapter!!.itemCount == 1 }
        assertEquals(listOf("Birthday"), shownTitles())
        fragment.searchView!!.setQuery("", false)
        AppHost.waitFor { videoList().adapter!!.itemCount == 2 }
    }

    @Test
    fun settingsPopupSwitchesTheFoldersBetweenListAndGrid() {
        // Each toggle opens the settings popup from the menu item and taps its list/grid option in
        // the latest popup window.
        val toggle = {
            shadowOf(main).clickMenuItem(R.id.action_video_setting)
            shadowOf(AppHost.app).latestPopupWindow.contentView.findViewById<View>(R.id.grid_list_option).performClick()
        }
        toggle()
        AppHost.waitFor { folderList().layoutManager is StaggeredGridLayoutManager }
        assertTrue(AppHost.prefs().getBoolean("is_list_as_grid", false))
        toggle()
        AppHost.waitFor { folderList().layoutManager !is StaggeredGridLayoutManager }
        assertFalse(AppHost.prefs().getBoolean("is_list_as_grid", true))
    }

    /**
     * Reads LiveData's private mObservers map by reflection and returns its size for three
     * LiveData objects, in a fixed order so two calls compare item by item.
     */
    private fun observerCounts() = listOf(
        fragment.localVideoViewModel.folderLiveData, fragment.localVideoViewModel.musicLiveData, fragment.shareViewModel.backupDone
    ).map { data ->
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
        (observers.get(data) as SafeIterableMap<*, *>).size()
    }

    @Test
    fun comingBackToTheScreenAddsNoSecondSetOfObservers() {
        val counts = observerCounts()
        // Two pause/resume cycles, so an observer added on each return would raise the counts by
        // two.
        repeat(2) {
            controller.pause().stop()
            controller.restart().resume()
            AppHost.idle()
        }
        assertEquals(counts, observerCounts())
    }
}
