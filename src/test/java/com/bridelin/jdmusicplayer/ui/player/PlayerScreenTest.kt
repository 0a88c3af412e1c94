/*
 * Tests the full-screen player reached from the main screen's player bar. PlayerHost is shared by
 * both test classes: openPlayer builds a library of three 30-second songs, starts the main screen,
 * optionally starts playback, taps the bar, and builds PlayerActivity from the intent the tap
 * started. It moves the main screen through pause and stop around that build, then waits until the
 * player screen reports playback. The tests read the queue through the service's songsDao, and
 * find the playing row of the queue list by its title color.
 */
package com.bridelin.jdmusicplayer.ui.player

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.testing.AppHost
import com.bridelin.jdmusicplayer.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Opens the player screen as a user does: main screen with songs, a tap on the player bar. */
object PlayerHost {
    /**
     * Holds the main screen's controller from the latest openPlayer call; each call replaces it.
     */
    lateinit var main: ActivityController<MainActivity>

    /** With [playFirst] the play button starts the queue before the bar is tapped, as users mostly reach the screen. */
    fun openPlayer(playFirst: Boolean = false): PlayerActivity {
        AppHost.prepare()
        listOf("Alpha", "Beta", "Gamma").forEach { AppHost.addSong(it, 30_000) }
        main = AppHost.startMain()
        // Waits until the main screen has its songsDao, so the bar has a queue to work with.
        AppHost.waitFor { main.get().songsDao != null }
        if (playFirst) {
            main.get().findViewById<View>(R.id.pr_play_img).performClick()
            AppHost.waitFor { main.get().player?.isPlaying == true }
            // Drops the activities started while playback began, so the next started activity is
            // the one from the bar tap.
            shadowOf(main.get()).clearNextStartedActivities()
        }
        main.get().findViewById<View>(R.id.player_controll_lay).performClick()
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component?.className)
        // Pausing the main screen before the player screen is set up, and stopping it after,
        // follows the order in which Android switches activities.
        main.pause()
        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        main.stop()
        // Without playFirst nothing has pressed play yet, so opening the screen itself must start
        // playback for this wait to end.
        AppHost.waitFor { player.get().player?.isPlaying == true }
        return player.get()
    }

    /**
     * The `!!` chain throws if the screen has no bound service or queue yet.
     */
    fun queueTitles(activity: PlayerActivity) = activity.musicService!!.songsDao!!.musicItemList!!.map { it.title }

    fun shownTitle(activity: PlayerActivity) = activity.findViewById<TextView>(R.id.song_title).text.toString()
}

@RunWith(RobolectricTestRunner::class)
class PlayerScreenTest {
    private lateinit var player: PlayerActivity

    @Before
    fun open() {
        player = PlayerHost.openPlayer()
    }

    /**
     * Returns the positions whose title has the playing color; every row must be bound for its
     * holder to be found.
     */
    private fun markedRows(): List<Int> {
        val playing = ContextCompat.getColor(player, R.color.song_row_playing)
        val recycler = player.recyclerView!!
        return (0 until recycler.adapter!!.itemCount).filter { row ->
            val holder = recycler.findViewHolderForAdapterPosition(row)!!
            holder.itemView.findViewById<TextView>(R.id.silr_title_txt).currentTextColor == playing
        }
    }

    @Test
    fun playerBarOpensPlayerScreenShowingThePlayingSong() {
        val first = PlayerHost.queueTitles(player)[0]
        AppHost.waitFor { PlayerHost.shownTitle(player) == first }
        assertEquals(first, player.musicService!!.currentItem!!.title)
    }

    @Test
    fun nextOnPlayerScreenChangesSongAndMarkedQueueRow() {
        val titles = PlayerHost.queueTitles(player)
        // The playlist menu item shows the queue; the second tap later toggles it again before the
        // title is checked.
        shadowOf(player).clickMenuItem(R.id.pm_playlist)
        AppHost.idle()
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.playlist_container).visibility)
        AppHost.waitFor { markedRows() == listOf(0) }

        player.findViewById<View>(R.id.exo_next).performClick()
        AppHost.waitFor { player.musicService!!.currentItem?.title == titles[1] }
        AppHost.waitFor { markedRows() == listOf(1) }
        shadowOf(player).clickMenuItem(R.id.pm_playlist)
        AppHost.idle()
        assertEquals(titles[1], PlayerHost.shownTitle(player))
        // The step above proves a change only because the first two queue titles differ.
        assertNotEquals(titles[0], titles[1])
    }

    @Test
    fun searchInTheQueueShowsTheMatchingSongsAndClearingItShowsAllAgain() {
        shadowOf(player).clickMenuItem(R.id.pm_playlist)
        AppHost.idle()
        val search = player.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.pm_action_search_song_view)
        // The queue's search item is visible once the queue is shown.
        assertTrue(search.isVisible)
        search.expandActionView()
        val searchView = search.actionView as SearchView
        searchView.setQuery("gam", false)
        AppHost.waitFor { player.songAdapter!!.itemCount == 1 }
        assertEquals("Gamma", player.songAdapter!!.musicItems[0].title)
        searchView.setQuery("", false)
        AppHost.waitFor { player.songAdapter!!.itemCount == 3 }
        searchView.setQuery("no such song", false)
        AppHost.waitFor { player.songAdapter!!.itemCount == 0 }
        // Collapsing the search view brings back all three rows, as an empty query did.
        search.collapseActionView()
        AppHost.waitFor { player.songAdapter!!.itemCount == 3 }
    }

    @Test
    fun tappedQueueRowPlaysThatSong() {
        val titles = PlayerHost.queueTitles(player)
        shadowOf(player).clickMenuItem(R.id.pm_playlist)
        AppHost.idle()
        // Position 2 is the third song in the queue.
        player.recyclerView!!.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        AppHost.waitFor { player.musicService!!.currentItem?.title == titles[2] && player.player!!.isPlaying }
        AppHost.waitFor { markedRows() == listOf(2) }
    }
}

/** The player screen opened from the player bar while a song already plays. */
@RunWith(RobolectricTestRunner::class)
class PlayerScreenWhilePlayingTest {
    @Test
    fun playerBarOpensPlayerScreenOnThePlayingSongWithItsArtTurning() {
        val player = PlayerHost.openPlayer(playFirst = true)
        val playing = player.musicService!!.currentItem!!.title
        AppHost.waitFor { PlayerHost.shownTitle(player) == playing }
        // A non-null animation on the album art shows it is turning while the song plays.
        assertNotNull(player.binding!!.albumArt.animation)
    }
}
