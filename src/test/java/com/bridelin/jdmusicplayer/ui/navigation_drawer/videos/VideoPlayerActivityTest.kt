/*
 * Drives the video flow of the app under Robolectric, from the video tab down to the player
 * screen. Setup builds a media library of two videos in one folder, opens the video tab, opens the
 * folder and taps the "Birthday" row, then keeps the activity intent that tap started. Each test
 * builds VideoPlayerActivity from that kept intent, so the player screen gets exactly what the
 * list sent. The tests check playback on the shared player service, the resize-mode button with
 * its saved preference, and the background-play switch across leaving and returning to the screen.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.videos

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.service.PlayerMusicService
import com.bridelin.jdmusicplayer.testing.AppHost
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.video.LocalVideoFragment
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {
    /**
     * The player service from AppHost; the first test checks with assertSame that the player
     * screen's view shows this same player.
     */
    private lateinit var service: PlayerMusicService
    private lateinit var video: File
    private lateinit var playerIntent: Intent

    /** From the start: the video tab, folder "Movies", then a tap on the video "Birthday". */
    @Before
    fun tapAVideo() {
        AppHost.prepare()
        AppHost.addVideo("Beach", 20_000, "Movies")
        // Only the second video's file is kept, because its path is compared with the real path of
        // the service's current item.
        video = AppHost.addVideo("Birthday", 20_000, "Movies")
        val main: MainActivity = AppHost.startMain().get()
        service = AppHost.playerService()
        main.bottomNavigationView!!.selectedItemId = R.id.navigation_local_video
        // A lambda, so the current fragment is looked up again on each call; `as?` yields null
        // until the video fragment is current, and the wait below counts that as zero rows.
        val fragment = { main.getCurrentFragment() as? LocalVideoFragment }
        // Both lists use the same recycler_view id, so the id of the enclosing include decides
        // which list is returned.
        val list = { include: Int -> fragment()!!.requireView().findViewById<View>(include).findViewById<RecyclerView>(R.id.recycler_view) }
        AppHost.waitFor { (fragment()?.let { list(R.id.folder_list_layout).adapter?.itemCount } ?: 0) > 0 }
        // Idling lets the list lay out and bind its rows; without a bound holder,
        // findViewHolderForAdapterPosition returns null and the `!!` throws.
        AppHost.idle()
        list(R.id.folder_list_layout).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.container).performClick()
        AppHost.waitFor { (list(R.id.song_list_layout).adapter?.itemCount ?: 0) == 2 }
        AppHost.idle()
        // Row order is not assumed; the row is picked by its title text.
        val row = (0 until 2).map { list(R.id.song_list_layout).findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.vilr_title_txt).text == "Birthday" }
        row.findViewById<View>(R.id.vilr_main_lay).performClick()
        // Robolectric records activities the main screen started; this takes the one the row tap
        // started and keeps it for every test.
        playerIntent = shadowOf(main).nextStartedActivity
        AppHost.idle()
    }

    /**
     * Builds a fresh player screen from the kept intent and waits until its musicService is set
     * before returning it.
     */
    private fun openPlayer() = Robolectric.buildActivity(VideoPlayerActivity::class.java, playerIntent).setup().get()
        .also { AppHost.waitFor { it.musicService != null } }

    @Test
    fun tappingAVideoOpensThePlayerOnThatFileAndPlaysIt() {
        assertEquals(VideoPlayerActivity::class.java.name, playerIntent.component!!.className)
        assertEquals("Birthday", service.currentItem!!.title)
        assertEquals(video.path, service.currentItem!!.songRealPath)
        assertEquals(service.currentItem!!.songUri, service.player().currentMediaItem!!.localConfiguration!!.uri.toString())
        // A position past 200 ms shows that playback really advances, not only that the player is
        // ready.
        AppHost.waitFor { service.player().isPlaying && service.player().currentPosition > 200 }

        val player = openPlayer()
        assertSame(service.player(), player.binding!!.playerView.player)
        assertEquals("Birthday", player.findViewById<TextView>(R.id.exo_title).text.toString())
    }

    @Test
    fun ratioButtonStepsThroughTheResizeModesAndSavesTheMode() {
        val player = openPlayer()
        // Five clicks, each recording the view's resize mode paired with the saved int; the
        // default of -1 shows up if nothing was saved.
        val modes = (1..5).map {
            player.findViewById<View>(R.id.exo_ratio).performClick()
            player.binding!!.playerView.resizeMode to AppHost.prefs().getInt("resize_modes", -1)
        }
        // The expected cycle runs from FIT through FIXED_WIDTH(1), FIXED_HEIGHT(2), FILL(3) and
        // ZOOM(4) back to FIT(0), so five clicks end on the starting mode.
        assertEquals(
            listOf(
                AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH to 1, AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT to 2,
                AspectRatioFrameLayout.RESIZE_MODE_FILL to 3, AspectRatioFrameLayout.RESIZE_MODE_ZOOM to 4,
                AspectRatioFrameLayout.RESIZE_MODE_FIT to 0
            ), modes
        )

        // A saved mode is what the next player screen opens with.
        AppHost.prefs().edit().putInt("resize_modes", 3).commit()
        // The preference was written with commit(), which is synchronous, so the new screen reads
        // 3 and opens in FILL mode.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, openPlayer().binding!!.playerView.resizeMode)
    }

    @Test
    fun backgroundPlaySwitchKeepsTheVideoPlayingWhenThePlayerIsLeft() {
        // The controller is kept here, unlike in openPlayer, so the test can drive the screen's
        // lifecycle.
        val controller = Robolectric.buildActivity(VideoPlayerActivity::class.java, playerIntent).setup()
        val player = controller.get()
        AppHost.waitFor { player.musicService != null && service.player().isPlaying }
        // The popup is reopened on each call because a click on the switch closes it, as asserted
        // below.
        val switchInPopup = {
            player.findViewById<View>(R.id.exo_setting).performClick()
            player.popupWindow!!.contentView.findViewById<SwitchCompat>(R.id.video_play_in_bg_switch)
        }

        switchInPopup().performClick()
        assertTrue(AppHost.prefs().getBoolean("is_video_play_in_bg", false))
        assertFalse(player.popupWindow!!.isShowing)
        // Pause then stop stands for leaving the screen; with the preference on, the player keeps
        // playWhenReady.
        controller.pause().stop()
        assertTrue(service.player().playWhenReady)

        // On return the switch shows the saved state; a second click turns it off, and leaving
        // then pauses the player.
        controller.restart().resume()
        AppHost.idle()
        val switch = switchInPopup()
        assertTrue(switch.isChecked)
        switch.performClick()
        controller.pause().stop()
        assertFalse(service.player().playWhenReady)
    }
}
