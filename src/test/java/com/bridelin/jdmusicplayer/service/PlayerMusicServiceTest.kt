/*
 * Plays queues of real WAV songs in PlayerMusicService under Robolectric and checks the player,
 * the session, the notification and the sleep timer. A queue reaches the service in one of two
 * ways: through MainActivity's song list and player bar, or by setting a SongsDao on the bound
 * service and sending its start intent. Every wait goes through AppHost.waitFor. It steps the main
 * looper and delivers pending startService intents, so checks run only after the player has
 * reached the state under test. Repeat and shuffle preferences are written before play, and the
 * tests expect the player's modes to follow them.
 */
package com.bridelin.jdmusicplayer.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.SongsDao
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.MusicPlayEnum
import com.bridelin.jdmusicplayer.testing.AppHost
import com.bridelin.jdmusicplayer.ui.BaseActivity
import com.bridelin.jdmusicplayer.ui.ExitActivity
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/** PlayerMusicService playing queues of host songs: start, next / previous, modes, notification, sleep timer. */
@RunWith(RobolectricTestRunner::class)
class PlayerMusicServiceTest {

    /**
     * Runs before each test because Robolectric resets the media shadows and the app's singletons
     * would otherwise carry state over from the previous test.
     */
    @Before
    fun setUp() = AppHost.prepare()

    /**
     * Writes the song to the media store and wraps it in a MusicItem. The file's length is passed
     * as its size, and its file URI and path are passed as its location, so the service reads the
     * real WAV data.
     */
    private fun song(title: String, durationMs: Int) = AppHost.addSong(title, durationMs).let {
        MusicItem(0, "", "Album", "Artist", 0, title, title, 0, 0, durationMs.toLong(), it.length(), null,
            Uri.fromFile(it).toString(), it.path, "Music", "", 0, 0, "", 0)
    }

    /** A play request as MainActivity.playSongs sends it: the queue on the bound service, then createIntent(ctx, true). */
    private fun play(start: Int, vararg songs: MusicItem, untilPlaying: Boolean = true): PlayerMusicService {
        // The first call creates and binds the service. Later calls return the same instance, so
        // the queue set here is the one the start intent plays.
        val service = AppHost.playerService()
        // The first argument is the start index, so play(1, a, b) starts on b.
        service.songsDao = SongsDao(start, arrayListOf(*songs))
        // Only queued here. The intent reaches onStartCommand when AppHost.waitFor or AppHost.idle
        // delivers started services.
        AppHost.app.startService(PlayerMusicService.createIntent(AppHost.app, true))
        // Tests that expect playback not to start pass false. Otherwise the wait would throw after
        // its ten-second timeout.
        if (untilPlaying) AppHost.waitFor { service.player().isPlaying }
        return service
    }

    private fun mainWithSongs(vararg titles: String): MainActivity {
        // Songs must be in the media store before MainActivity starts, because its first scan runs
        // inside startMain.
        titles.forEach { AppHost.addSong(it, 30_000) }
        val main = AppHost.startMain().get()
        // Waits until the service is bound and at least one song row is laid out, so tapSongRow
        // has rows to search.
        AppHost.waitFor { main.musicService != null && main.findViewById<View>(R.id.silr_main_lay) != null }
        return main
    }

    private fun tapSongRow(main: MainActivity, title: String) {
        // The list is found through a row's parent. Only rows currently laid out are searched, and
        // first throws NoSuchElementException if none shows the title.
        val list = main.findViewById<View>(R.id.silr_main_lay).parent as RecyclerView
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.silr_title_txt).text.toString() == title }.performClick()
    }

    private val notifications get() = shadowOf(AppHost.app.getSystemService(NotificationManager::class.java))

    /**
     * Takes the most recently posted notification and picks the action whose PendingIntent carries
     * the given intent action. It throws if there is none.
     */
    private fun notificationAction(action: String) = notifications.allNotifications.last().actions
        .first { shadowOf(it.actionIntent).savedIntent.action == action }.actionIntent

    /**
     * A notification without a title gives null. Callers test membership, not order.
     */
    private fun postedTitles() = notifications.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() }

    @Test
    fun tappedSongOnSongsPagePlaysInTheService() {
        val main = mainWithSongs("Alpha", "Beta", "Gamma")
        // Tapping the middle of three songs shows that the tapped song plays, not the first.
        tapSongRow(main, "Beta")
        val service = main.musicService!!
        AppHost.waitFor { service.player().isPlaying }
        assertEquals(Player.STATE_READY, service.player().playbackState)
        assertEquals("Beta", service.currentItem?.title)
        // The whole list becomes the queue, not just the tapped song.
        assertEquals(3, service.player().mediaItemCount)
        assertEquals(MusicPlayEnum.PLAYING, service.playbackState.value)
        assertTrue(service.currentItem!!.lastPlayTime!! > 0)
    }

    @Test
    fun nextAndPreviousOnPlayerBarMoveAlongTheQueue() {
        val main = mainWithSongs("Alpha", "Beta", "Gamma")
        tapSongRow(main, "Alpha")
        val service = main.musicService!!
        AppHost.waitFor { service.player().isPlaying }
        main.findViewById<View>(R.id.pr_next_img).performClick()
        // Waiting on isPlaying as well as the title makes the index check run only once the new
        // item is playing.
        AppHost.waitFor { service.currentItem?.title == "Beta" && service.player().isPlaying }
        assertEquals(1, service.player().currentMediaItemIndex)
        main.findViewById<View>(R.id.pr_prev_img).performClick()
        AppHost.waitFor { service.currentItem?.title == "Alpha" && service.player().isPlaying }
        assertEquals(0, service.player().currentMediaItemIndex)
    }

    @Test
    fun sessionQueueNamesEachSongAndPlayNextGoesAfterThePlayingOne() {
        val service = play(0, song("Alpha", 30_000), song("Beta", 30_000), song("Gamma", 30_000))
        // What the session publishes (Robolectric's MediaController doesn't read it back).
        val session = ReflectionHelpers.getField<Any>(service.mediaSession, "mImpl")
        // mQueue is null until the service publishes a queue. The null-safe map then yields null,
        // which never equals the expected list.
        fun queue() = ReflectionHelpers.getField<List<MediaSessionCompat.QueueItem>?>(session, "mQueue")
            ?.map { it.description.title.toString() }
        AppHost.waitFor { queue() == listOf("Alpha", "Beta", "Gamma") }
        // Moving to Beta first gives playNext a non-zero position: from position 1, Delta is
        // inserted at index 2.
        service.player().seekToNext()
        AppHost.waitFor { service.position == 1 && service.currentItem?.title == "Beta" }
        service.playNext(song("Delta", 30_000))
        // The DAO list changes at once, while the player's item count catches up later, hence the
        // wait below.
        assertEquals(listOf("Alpha", "Beta", "Delta", "Gamma"), service.songsDao!!.musicItemList!!.map { it.title })
        AppHost.waitFor { service.player().mediaItemCount == 4 }
        service.player().seekToNext()
        // Reaching Delta at index 2 shows it went right after the playing song and before Gamma.
        AppHost.waitFor { service.currentItem?.title == "Delta" && service.position == 2 }
    }

    @Test
    fun savedRepeatOneReplaysTheSong() {
        // The test expects 1 to mean repeat one.
        AppHost.prefs().edit().putInt("repeat_modes", 1).commit()
        // Songs of 800 ms keep the test short, since audio plays in real time and the repeat comes
        // in under a second.
        val service = play(0, song("Alpha", 800), song("Beta", 800))
        assertEquals(Player.REPEAT_MODE_ONE, service.player().repeatMode)
        val reasons = mutableListOf<Int>()
        // Added after playback has started, so only later transitions are recorded.
        service.player().addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) { reasons += reason }
        })
        // A repeat reason, together with index 0 below, shows the song restarted instead of moving
        // on.
        AppHost.waitFor { Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT in reasons }
        assertEquals(0, service.player().currentMediaItemIndex)
        assertEquals("Alpha", service.currentItem?.title)
    }

    @Test
    fun savedRepeatOffEndsAfterTheLastSong() {
        AppHost.prefs().edit().putInt("repeat_modes", 0).commit()
        // Starting on the last of two 800 ms songs with repeat off makes the queue end within
        // about a second.
        val service = play(1, song("Alpha", 800), song("Beta", 800))
        AppHost.waitFor { service.playbackState.value == MusicPlayEnum.ENDED }
        assertEquals("Beta", service.currentItem?.title)
        // The ended state must also reach playingItem, with the last song still current.
        assertEquals(MusicPlayEnum.ENDED, service.playingItem.value?.musicPlayEnum)
    }

    @Test
    fun withoutSavedRepeatModeTheQueueWrapsToTheFirstSong() {
        // With no saved mode, the test expects repeat all. Beta is last and lasts 800 ms, so the
        // queue ends quickly and wraps to index 0. Alpha's 30 s keeps it from moving on before the
        // checks.
        val service = play(1, song("Alpha", 30_000), song("Beta", 800))
        assertEquals(Player.REPEAT_MODE_ALL, service.player().repeatMode)
        AppHost.waitFor { service.player().currentMediaItemIndex == 0 }
        assertEquals("Alpha", service.currentItem?.title)
        assertEquals("Alpha", service.playingItem.value?.musicItem?.title)
    }

    @Test
    fun savedShuffleOrdersNextByTheShuffledQueue() {
        AppHost.prefs().edit().putBoolean("is_shuffle_mode_enabe", true).commit()
        val queue = (1..6).map { song("Song $it", 30_000) }
        val service = play(0, *queue.toTypedArray())
        assertTrue(service.player().shuffleModeEnabled)
        // Each step reads the player's next index, which follows its shuffle order, before
        // seeking. The test therefore assumes no fixed order, and three hops over six songs check
        // several transitions.
        repeat(3) {
            val next = service.player().nextMediaItemIndex
            service.player().seekToNext()
            AppHost.waitFor { service.currentItem?.title == queue[next].title }
            assertEquals(next, service.player().currentMediaItemIndex)
        }
    }

    @Test
    fun mediaNotificationShowsTheSongAndItsNextActionPlaysTheNextOne() {
        val service = play(0, song("Alpha", 30_000), song("Beta", 30_000))
        // notificationAction reads the last posted notification, so this waits until it shows
        // Alpha.
        AppHost.waitFor { "Alpha" in postedTitles() }
        // A channel with IMPORTANCE_NONE is blocked, so its notification would never be shown.
        assertNotEquals(NotificationManager.IMPORTANCE_NONE, AppHost.app.getSystemService(NotificationManager::class.java).getNotificationChannel("player_channel").importance)
        // send fires the action's PendingIntent as a tap would. The wait then needs both the
        // service's new item and a notification titled Beta.
        notificationAction(PlayerNotificationManager.ACTION_NEXT).send()
        AppHost.waitFor { service.currentItem?.title == "Beta" && "Beta" in postedTitles() }
    }

    @Test
    fun sleepTimerPausesPlaybackWhenItRunsOut() {
        val service = play(0, song("Alpha", 60_000))
        service.startSleepTimer(2, 1, false) // the timer dialog's OK with 2 minutes
        // 110 s of looper time is less than the two minutes, so playback must still be on. After
        // 15 s more, 125 s in total, it must be paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(110))
        assertTrue(service.player().playWhenReady)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertFalse(service.player().playWhenReady)
        // playWhenReady drops when the timer fires. isPlaying follows once the playback thread
        // catches up, hence the wait.
        AppHost.waitFor { !service.player().isPlaying }
    }

    @Test
    fun stoppingTheSleepTimerWhenNoneRunsKeepsPlaying() {
        val service = play(0, song("Alpha", 60_000))
        service.startSleepTimer(0, 0, true) // the timer dialog's Delete
        // Runs the looper and delivers starts, so any pause the call caused would show in the
        // checks below.
        AppHost.idle()
        assertTrue(service.player().playWhenReady)
        assertTrue(service.player().isPlaying)
    }

    @Test
    fun songThatCannotBeReadIsDroppedAndTheNextOneWaitsPaused() {
        // The file is deleted only after the media-store row and the MusicItem exist, so only the
        // read fails.
        val missing = song("Missing", 1000).also { File(it.songRealPath).delete() }
        val service = play(1, song("Alpha", 30_000), missing, song("Gamma", 30_000), untilPlaying = false)
        // The unreadable item is removed from concatMediaSource, leaving 2 of 3, and the player
        // becomes ready on the next song.
        AppHost.waitFor { service.concatMediaSource.size == 2 && service.player().playbackState == Player.STATE_READY }
        assertFalse(service.player().playWhenReady)
        assertEquals(MusicPlayEnum.PAUSED, service.playbackState.value)
        assertEquals("Gamma", service.currentItem?.title)
    }

    @Test
    fun stopInMediaNotificationExitsTheApp() {
        val service = play(0, song("Alpha", 30_000))
        // Set so the test can see the stop action clear it.
        BaseActivity.currentMusicItem = service.currentItem
        AppHost.waitFor { "Alpha" in postedTitles() }
        notificationAction(PlayerNotificationManager.ACTION_STOP).send()
        // isStoppedBySelf shows that the service called stopSelf.
        AppHost.waitFor { shadowOf(service).isStoppedBySelf }
        assertFalse(service.player().playWhenReady)
        assertNull(BaseActivity.currentMusicItem)
        assertTrue(notifications.allNotifications.isEmpty())
        val exit = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(ExitActivity::class.java.name, exit.component?.className)
        // Masking out CLEAR_TASK checks the flag whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, exit.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Launching the recorded intent shows that ExitActivity finishes at once.
        assertTrue(Robolectric.buildActivity(ExitActivity::class.java, exit).setup().get().isFinishing)
    }
}
