/*
 * Exercises the online video tab end to end under Robolectric against a local API server. setUp
 * starts the server, writes its address and key into preferences and starts MainActivity, and each
 * test then switches the bottom menu to the online tab. The helpers reach the OnlineVideoFragment
 * through the main container's child fragments, move its view pager, and read titles from the
 * VideoListAdapter's currentList. They poll with AppHost.waitFor because results arrive
 * asynchronously. The tests cover category paging, search, an unreachable server and a refusing
 * one, opening the player, up-next and autoplay, and the recent plays list on pager page 7.
 */
package com.bridelin.jdmusicplayer.alrerel

import adapters.VideoListAdapter
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.alrerel.ui.AlreRelPlayerActivity
import com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video.OnlineVideoFragment
import com.bridelin.jdmusicplayer.testing.AppHost
import com.bridelin.jdmusicplayer.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import videoapi.VideoApiServer

/** The online video tab (from the bottom menu) against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class OnlineVideoTest {

    /**
     * Tab texts in pager order; index i is both the tab position and the page passed to page().
     * Page 7, one past these, is the recent plays list the later tests read.
     */
    private val categories = listOf("Music", "Entertainment", "Comedy", "News", "Sports", "Styles", "Education")
    private lateinit var server: VideoApiServer
    /**
     * The controller is kept so tests can reach the started MainActivity and, through its shadow,
     * the intents it starts.
     */
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // Started first, because its baseUrl is only known once it runs and is written into the
        // preferences below.
        server = VideoApiServer.start(0)
        AppHost.prepare()
        // The settings a user's earlier run left: API address and key, search on, not the first start.
        AppHost.prefs().edit()
            .putString("alrerel_api_base_url", server.baseUrl)
            .putString("alrerel_data_v3_api_key", "host-test-key-0123456789")
            .putBoolean("enable_alrerel_data_search_option", true)
            .putBoolean("is_first_time", false)
            .commit()
        // Started last, so MainActivity reads the preferences written above.
        main = AppHost.startMain()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * single() fails if there is no OnlineVideoFragment child or more than one, and !! fails while
     * the container holds no fragment, for example before the online tab is shown.
     */
    private fun online(): OnlineVideoFragment = main.get().supportFragmentManager
        .findFragmentById(R.id.cm_fragment_container_view)!!.childFragmentManager.fragments
        .filterIsInstance<OnlineVideoFragment>().single()

    private fun showOnlineTab() {
        // Setting selectedItemId acts like a tap on that item; idle() runs the fragment work it
        // posts.
        main.get().bottomNavigationView!!.selectedItemId = R.id.navigation_online_video
        AppHost.idle()
    }

    /**
     * Moves the pager, lets it settle, and returns the fragment the OnlineVideoFragment reports as
     * current; online() is looked up again on each call.
     */
    private fun page(index: Int): Fragment {
        online().viewPager.currentItem = index
        AppHost.idle()
        return online().getCurrentFragment()!!
    }

    private fun listIn(page: Fragment): RecyclerView = page.requireView().findViewById(R.id.recycler_view)

    /**
     * Reads the adapter's currentList rather than the views, so rows off screen count too; !!
     * fails on any item without a snippet or title.
     */
    private fun titles(list: RecyclerView) = (list.adapter as VideoListAdapter).currentList.map { it.snippet!!.title!! }

    /**
     * Polls until exactly count titles are listed; on timeout it rethrows with the titles seen and
     * keeps the original AssertionError as the cause.
     */
    private fun waitForTitles(list: RecyclerView, count: Int): List<String> {
        try {
            AppHost.waitFor { titles(list).size == count }
        } catch (e: AssertionError) {
            throw AssertionError("$count titles expected, shown: ${titles(list)}", e)
        }
        return titles(list)
    }

    private fun scrollToEnd(list: RecyclerView) {
        // The 100 000 px scroll stops at the end of the list, which brings the last row into view
        // and lets the fragment ask for the next page.
        list.scrollBy(0, 100_000)
        AppHost.idle()
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Scrolling first makes the row bound; findViewHolderForAdapterPosition returns null for
        // an unbound position, and !! turns that into a failure.
        list.scrollToPosition(position)
        AppHost.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps a row of the tab [index] and returns the player screen the app starts. */
    private fun openVideo(index: Int, position: Int): AlreRelPlayerActivity {
        // The wait for the full first page of 10 comes before the tap, so position must lie in
        // 0..9.
        showOnlineTab()
        val list = listIn(page(index))
        waitForTitles(list, 10)
        row(list, position).performClick()
        // Robolectric records the intent instead of starting it; the player is then built from
        // that intent by hand, and setup() takes it through create, start and resume.
        val intent: Intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(AlreRelPlayerActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(AlreRelPlayerActivity::class.java, intent).setup().get()
    }

    @Test
    fun eachCategoryTabShowsItsVideosAndLoadsTheNextPageOnScroll() {
        showOnlineTab()
        for ((index, category) in categories.withIndex()) {
            assertEquals(category, online().tabLayout.getTabAt(index)!!.text)
            val list = listIn(page(index))
            val first = waitForTitles(list, 10)
            // Titles are compared only up to the colon: "Music 3: Live concert" becomes "Music
            // 3:", and the expected list for Music is "Music 1:" to "Music 10:".
            assertEquals((1..10).map { "$category $it:" }, first.map { it.substringBefore(':') + ":" })
            scrollToEnd(list)
            val all = waitForTitles(list, 12)
            assertEquals((1..12).map { "$category $it:" }, all.map { it.substringBefore(':') + ":" })
            // The last page has no next-page token: no request, a notice.
            scrollToEnd(list)
            assertEquals("No more item", ShadowToast.getTextOfLatestToast())
            assertEquals(12, titles(list).size)
            // Reset so the next category's check sees only its own toast.
            ShadowToast.reset()
        }
    }

    @Test
    fun searchOnEachFeedShowsMatchingVideosPagesThemAndCloseReturnsToTheFeed() {
        showOnlineTab()
        for ((index, category) in categories.withIndex()) {
            val list = listIn(page(index))
            waitForTitles(list, 10)
            // Submitting with true runs the search; the three expected titles come from different
            // categories, so the results do not depend on the selected tab.
            online().searchView!!.setQuery("night", true)
            AppHost.waitFor { titles(list).toSet() == setOf("Music 6: Jazz night", "Entertainment 10: Award night", "Education 11: Astronomy night") }
            // "news" matches 13 videos: a page of 10, and the rest on scroll.
            online().searchView!!.setQuery("news", true)
            assertTrue(waitForTitles(list, 10).all { it.contains("news", ignoreCase = true) })
            scrollToEnd(list)
            val all = waitForTitles(list, 13)
            assertTrue(all.all { it.contains("news", ignoreCase = true) })
            assertEquals(13, all.toSet().size)
            // Clearing the query and then iconifying the view closes search; the feed is back once
            // every title starts with this tab's category name.
            online().searchView!!.setQuery("", false)
            online().searchView!!.isIconified = true
            AppHost.waitFor { titles(list).isNotEmpty() && titles(list).all { it.startsWith("$category ") } }
        }
        // The search item is visible on the category pages and hidden on page 7.
        assertTrue(online().searchMenuItem!!.isVisible)
        page(7)
        assertEquals(false, online().searchMenuItem!!.isVisible)
    }

    @Test
    fun withTheServerUnreachableEachTabStaysEmptyAndHidesItsLoadingView() {
        // Stopped before the tab is shown, so every request fails.
        server.stop()
        showOnlineTab()
        // Tags of the log lines that contain "api failed", one tag for each page that failed.
        fun failedTabs() = ShadowLog.getLogs().filter { it.msg.contains("api failed") }.map { it.tag }.toSet()
        for (index in categories.indices) {
            val page = page(index)
            val loading = page.requireView().findViewById<View>(R.id.alrerel_loading_view)
            // This tab and the next one (the pager keeps it ready) have each logged their failure.
            AppHost.waitFor { failedTabs().size >= minOf(index + 2, 7) && loading.visibility == View.GONE }
            assertEquals(0, titles(listIn(page)).size)
        }
    }

    @Test
    fun aServerThatRefusesTheKeyLeavesEachTabEmptyWithItsLoadingViewHidden() {
        // A thread-safe list, because the HTTP server's handler thread appends to it while the
        // test thread reads it.
        val refused = java.util.concurrent.CopyOnWriteArrayList<String>()
        // A JDK HttpServer on a free loopback port answers every path with 403 and no body (length
        // -1), and records each raw query.
        val refusing = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        refusing.createContext("/") { refused.add(it.requestURI.rawQuery); it.sendResponseHeaders(403, -1); it.close() }
        refusing.start()
        // Replaces the base URL written in setUp; this is done before showOnlineTab, so the pages
        // send their requests to the refusing server.
        AppHost.prefs().edit().putString("alrerel_api_base_url", "http://127.0.0.1:${refusing.address.port}/").commit()
        showOnlineTab()
        // The videoCategoryId values expected in each request, in the same page order as
        // categories.
        for ((index, category) in listOf("10", "24", "23", "25", "17", "26", "27").withIndex()) {
            val page = page(index)
            val loading = page.requireView().findViewById<View>(R.id.alrerel_loading_view)
            // First waits for this page's request to arrive, then for its loading view to be
            // hidden.
            AppHost.waitFor { refused.any { it.contains("videoCategoryId=$category") } }
            AppHost.waitFor { loading.visibility == View.GONE }
            assertEquals(0, titles(listIn(page)).size)
        }
        refusing.stop(0)
    }

    @Test
    fun openingAVideoStartsThePlayerWithItsTitleAndUpNextAndAddsItToRecentPlays() {
        // Row 2 of page 0 is the third Music video.
        val player = openVideo(0, 2)
        assertEquals("Music 3: Live concert", player.findViewById<TextView>(R.id.aap_tv_title).text.toString())
        val upNext = player.findViewById<RecyclerView>(R.id.aap_rv_videos)
        val others = waitForTitles(upNext, 9)
        // Up next holds the other nine videos of the page in feed order, with the tapped Music 3
        // left out.
        assertEquals((1..10).filter { it != 3 }.map { "Music $it:" }, others.map { it.substringBefore(':') + ":" })
        val recent = listIn(page(7))
        // Page 7 lists the opened video as the only recent play.
        assertEquals(listOf("Music 3: Live concert"), waitForTitles(recent, 1))
    }

    @Test
    fun playerSwitchesToAnUpNextVideoAndSavesItAndTheAutoplaySetting() {
        val player = openVideo(0, 0)
        val upNext = player.findViewById<RecyclerView>(R.id.aap_rv_videos)
        waitForTitles(upNext, 9)
        // With Music 1 playing, up-next row 0 is Music 2; the tap switches the player in place,
        // and the list is rebuilt without the new current video.
        row(upNext, 0).performClick()
        assertEquals("Music 2: Piano cover", player.findViewById<TextView>(R.id.aap_tv_title).text.toString())
        AppHost.waitFor { titles(upNext).size == 9 && "Music 2: Piano cover" !in titles(upNext) }

        val switch = player.findViewById<android.widget.CompoundButton>(R.id.aap_switch_auto_play)
        val autoPlay = player.findViewById<TextView>(R.id.aap_tv_auto_play)
        // Autoplay starts off; one click stores true under is_alrerel_next_song_auto_play and
        // changes the label.
        assertEquals(false, switch.isChecked)
        switch.performClick()
        assertTrue(AppHost.prefs().getBoolean("is_alrerel_next_song_auto_play", false))
        assertEquals(player.getString(R.string.autoplay_is_on), autoPlay.text.toString())

        val recent = listIn(page(7))
        // Newest play first: Music 2 comes ahead of Music 1.
        assertEquals(listOf("Music 2: Piano cover", "Music 1: Guitar session"), waitForTitles(recent, 2))
    }

    @Test
    fun tappingARecentPlayReplaysItWithTheOtherRecentPlaysUpNextAndMovesItToTheTop() {
        openVideo(0, 0)
        openVideo(0, 1)
        val recent = listIn(page(7))
        assertEquals(listOf("Music 2: Piano cover", "Music 1: Guitar session"), waitForTitles(recent, 2))
        // Row 1 is the older play, Music 1.
        row(recent, 1).performClick()
        val intent = shadowOf(main.get()).nextStartedActivity
        val player = Robolectric.buildActivity(AlreRelPlayerActivity::class.java, intent).setup().get()
        assertEquals("Music 1: Guitar session", player.findViewById<TextView>(R.id.aap_tv_title).text.toString())
        // Up next is built from the other recent plays, not from the Music feed.
        assertEquals(listOf("Music 2: Piano cover"), waitForTitles(player.findViewById(R.id.aap_rv_videos), 1))
        // Leaving page 7 and coming back makes it read the list again; the replayed video is now
        // first.
        page(0)
        val reloaded = listIn(page(7))
        AppHost.waitFor { titles(reloaded) == listOf("Music 1: Guitar session", "Music 2: Piano cover") }
    }

    @Test
    fun removingAVideoFromRecentPlaysTakesItOffTheList() {
        openVideo(0, 0)
        openVideo(0, 1)
        val recent = listIn(page(7))
        waitForTitles(recent, 2)
        // The row's menu image opens a popup, and its option removes the video from the list and
        // closes the popup.
        row(recent, 0).findViewById<View>(R.id.yvlil_menu_img).performClick()
        val popup = shadowOf(AppHost.app).latestPopupWindow
        (popup.contentView as ViewGroup).findViewById<View>(R.id.ytsm_menu_option).performClick()
        AppHost.idle()
        assertEquals(listOf("Music 1: Guitar session"), waitForTitles(recent, 1))
        assertEquals(false, popup.isShowing)
    }
}
