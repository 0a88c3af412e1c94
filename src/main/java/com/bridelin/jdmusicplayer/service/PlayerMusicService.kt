/*
 * Runs music playback as a media-browser service built around one lazily created ExoPlayer.
 * onCreate wires that player to a media session, its connector and a player notification; an
 * ongoing notification makes the service foreground, and cancelling it exits the app. Screens
 * start or bind with a needToPlay extra, and handleIntent then turns songsDao's list into a
 * ConcatenatingMediaSource, prepares it, seeks to position and applies the saved effects, repeat
 * and shuffle settings. PlayerListener writes playbackState and playingItem as tracks change or
 * fail. Queue edits change the source and songsDao.musicItemList together, so one index means the
 * same song in both.
 */
package com.bridelin.jdmusicplayer.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.PresetReverb
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat

import androidx.lifecycle.MutableLiveData
import androidx.media.MediaBrowserServiceCompat

import preferences.PreferenceHelper

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.NotificationUtil
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.PlayingItemDao
import com.bridelin.jdmusicplayer.dao.SongsDao
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.MusicPlayEnum
import com.bridelin.jdmusicplayer.enums.ToastEnum
import com.bridelin.jdmusicplayer.repository.AppRepository
import com.bridelin.jdmusicplayer.ui.BaseActivity
import com.bridelin.jdmusicplayer.ui.ExitActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideoPlayerActivity
import com.bridelin.jdmusicplayer.ui.player.PlayerActivity
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.utils.MediaUtils

import media.MediaDescriptionProvider

import java.util.Collections
import java.util.Date

import org.json.JSONException

class PlayerMusicService : MediaBrowserServiceCompat() {

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * A null needToPlay leaves the extra out, which handleIntent reads as false, so the
         * service starts or binds without touching the queue.
         */
        fun createIntent(
            context: Context,
            needToPlay: Boolean?
        ): Intent {
            val intent = Intent(context, PlayerMusicService::class.java)
            needToPlay?.let {
                intent.putExtra("needToPlay", it)
            }
            return intent
        }
    }

    val tag = "PlayerMusicService"

    val channelId = "player_channel"

    val notificationId = 1

    val sessionTag = "Player"

    /**
     * Written with .value, so writes must happen on the main thread as LiveData requires.
     * Observers see ENDED, PLAYING, PAUSED, OTHER or ERROR, and isCurrentlyPlaying reads it too.
     */
    val playbackState = MutableLiveData<MusicPlayEnum>()

    /**
     * Holds an index, an item and a state. onPositionDiscontinuity posts it with the player's
     * index and a null state; onPlayerStateChanged posts it with this.position and the current
     * state.
     */
    val playingItem = MutableLiveData<PlayingItemDao>()

    /** The screen bound to this service last (set by BaseActivity, cleared when the app exits). */
    var callback: playback.PlaybackCallbacks? = null

    /**
     * Passed to the player with handleAudioFocus true, so the player requests and gives up audio
     * focus by itself.
     */
    var audioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
        .setFlags(0)
        .setUsage(C.USAGE_MEDIA)
        .setAllowedCapturePolicy(C.ALLOW_CAPTURE_BY_ALL)
        .build()

    var notificationManager: PlayerNotificationManager? = null
    lateinit var mediaSession: MediaSessionCompat
    lateinit var mediaController: MediaControllerCompat
    lateinit var mediaSessionConnector: MediaSessionConnector
    /**
     * Assigned only in handleIntent. addToQueue, playNext, prepareSource and onPlayerError read
     * it, so they must run after a queue has been built once, or the lateinit access throws.
     */
    lateinit var concatMediaSource: ConcatenatingMediaSource

    var equalizer: Equalizer? = null
    var bassBoost: BassBoost? = null
    var presetReverb: PresetReverb? = null

    var songsDao: SongsDao? = null
    /**
     * Index into songsDao.musicItemList, copied from dao.adapterPosition in handleIntent. seekTo,
     * playNext and the published playingItem read it; the listener never changes it.
     */
    var position: Int? = null
    var currentItem: MusicItem? = null
    var sleepTimer: SleepTimer? = null
    /**
     * Copied from the player after preparing; the three audio effects are created on this session
     * id.
     */
    var audioSessionId = 0

    // configure and build the player
    private val exoPlayer: ExoPlayer by lazy {
        // The builder accepts no changes once build() has run.
        val builder = ExoPlayer.Builder(this)
        // Seek-back and seek-forward commands, such as those from the session, move 3,000 ms.
        builder.setSeekBackIncrementMs(3000L)
        builder.setSeekForwardIncrementMs(3000L)
        builder.build().apply {
            // Pauses when the audio output becomes noisy, for example when headphones are
            // unplugged.
            setHandleAudioBecomingNoisy(true)
            setAudioAttributes(audioAttributes, true)
            // The lazy block runs once, so exactly one PlayerListener is attached for the
            // service's lifetime.
            addListener(PlayerListener())
        }
    }

    /**
     * A null root refuses every media-browser client, so only the local binder and start intents
     * drive this service.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? = null

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>){}

    /**
     * onCreate already reads exoPlayer, so the player is built by the time any client calls this.
     */
    fun player() = exoPlayer

    override fun onCreate() {
        super.onCreate()
        // An active session lets system controllers and media buttons reach the player once the
        // connector below binds the two.
        mediaSession = MediaSessionCompat(applicationContext, sessionTag, null, null).apply {
            isActive = true
        }
        // Notification channels exist only from API 26. This block and the NotificationUtil call
        // below both register channelId, which the notification manager later posts on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId, "My" + tag, NotificationManager.IMPORTANCE_LOW)
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val notificationManager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        // A controller on the service's own session token, handed to the description adapter.
        mediaController = MediaControllerCompat(this, mediaSession.sessionToken)
        val notificationListener = object : PlayerNotificationManager.NotificationListener {
            override fun onNotificationPosted(id: Int, notification: Notification, ongoing: Boolean) {
                // Only ongoing posts, as PlayerNotificationManager decides them, call
                // startForeground. A later call with the same id just replaces the shown
                // notification.
                if (ongoing){
                    startForeground(id, notification)
                }
            }
            // Any cancellation, whether the user dismissed it or the manager removed it, runs
            // exitApp.
            override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) = exitApp()
        }
        NotificationUtil.createNotificationChannel(applicationContext, channelId, R.string.app_name, 0, NotificationUtil.IMPORTANCE_LOW)
        // startForeground rejects id 0, so the notification id must be positive (the builder
        // checks it).
        notificationManager = PlayerNotificationManager.Builder(applicationContext, notificationId, channelId)
            .setMediaDescriptionAdapter(PlaybackInfoAdapter(mediaController))
            .setNotificationListener(notificationListener)
            .setSmallIconResourceId(R.drawable.exo_notification_small_icon)
            .setPlayActionIconResourceId(R.drawable.exo_notification_play)
            .setPauseActionIconResourceId(R.drawable.exo_notification_pause)
            .setStopActionIconResourceId(R.drawable.exo_notification_stop)
            .setRewindActionIconResourceId(R.drawable.exo_notification_rewind)
            .setFastForwardActionIconResourceId(R.drawable.exo_notification_fastforward)
            .setPreviousActionIconResourceId(R.drawable.exo_notification_previous)
            .setNextActionIconResourceId(R.drawable.exo_notification_next)
            .build().also { manager ->
            // attach the media session token
            manager.setMediaSessionToken(mediaSession.sessionToken)
        }
        // use the app's small icon
        notificationManager?.setSmallIcon(R.drawable.folder)
        // toggle the notification's action buttons
        notificationManager?.setUseFastForwardAction(false)
        notificationManager?.setUseRewindAction(false)
        notificationManager?.setUseNextAction(true)
        notificationManager?.setUsePreviousAction(true)
        notificationManager?.setUseStopAction(true)
        // Attaching the player makes the manager start posting notifications, after the listener
        // and all action flags are in place.
        notificationManager?.setPlayer(exoPlayer)

        // The connector turns session commands such as play, pause and skip into player calls. The
        // queue navigator is also added as a player listener so it sees timeline changes.
        mediaSessionConnector = MediaSessionConnector(mediaSession).apply {
            // register the queue navigator
            setQueueNavigator(MediaDescriptionProvider(this@PlayerMusicService, mediaSession).also { exoPlayer.addListener(it) })
            setPlayer(exoPlayer)
        }
    }

    /**
     * Rebuilds and starts the queue only when the intent asks to play, songsDao is set,
     * adapterPosition lies inside the list and that item is not already playing; otherwise nothing
     * changes. Example: a list of 5 with adapterPosition 2 builds sources 0 to 4, prepares them,
     * seeks to window 2 at 0 ms and plays. Tapping the same song while PLAYING does nothing, but
     * while it is paused the queue is rebuilt and the song restarts.
     */
    fun handleIntent(intent: Intent?){
        if (intent?.getBooleanExtra("needToPlay",false) == true){
            songsDao?.let { dao ->
                position = dao.adapterPosition
                position?.let { position ->
                    if (songsDao?.musicItemList?.size!! > position) {
                        AppUtils.log(tag,"position is $position and size is ${songsDao?.musicItemList?.size} and title is ${songsDao?.musicItemList?.get(position)?.title} and uri is ${songsDao?.musicItemList?.get(position)?.songUri}")
                        if (!isCurrentlyPlaying(songsDao?.musicItemList?.get(position))) {
                            currentItem = songsDao?.musicItemList?.get(position)
                            val musicItemList = songsDao?.musicItemList
                            val startPosition = DEFAULT_INDEX.toFloat()
                            val playWhenReady = true
                            // A fresh source replaces the whole previous queue. Items added
                            // earlier with addToQueue or playNext are kept only through their
                            // entries in musicItemList.
                            concatMediaSource = ConcatenatingMediaSource()
                            musicItemList?.let {
                                for (item in it) {
                                    val mediaSource = buildMediaSource(item)
                                    synchronized(concatMediaSource) {
                                        // Appending at index size keeps the source's order equal
                                        // to musicItemList's order, which every later index lookup
                                        // relies on.
                                        concatMediaSource.addMediaSources(concatMediaSource.size, Collections.singletonList(mediaSource))
                                    }
                                }
                            }
                            // 0 is not -1, so setMediaSource receives false.
                            prepareSource(playWhenReady, DEFAULT_INDEX.toLong())
                            seekTo(startPosition)
                            audioSessionId = exoPlayer.audioSessionId
                            // setEqualizer creates each effect only while its field is null. A
                            // later queue therefore reuses effects bound to the first session id.
                            setEqualizer(audioSessionId)
                            applyRepeatMode()
                            applyShuffleMode()
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the notification from currentItem rather than from the player; the player argument is
     * ignored in every method.
     */
    inner class PlaybackInfoAdapter(compat: MediaControllerCompat) : PlayerNotificationManager.MediaDescriptionAdapter{

        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            // isVideoFile 1 opens the video screen. 0, any other value or no current item opens
            // the audio player screen. From API 31 a mutability flag is required, so FLAG_MUTABLE
            // is added there.
            return when (currentItem?.isVideoFile) {
                0 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.getActivity(applicationContext, 0, Intent(applicationContext, PlayerActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                    } else {
                        PendingIntent.getActivity(applicationContext, 0, Intent(applicationContext, PlayerActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
                    }
                }
                1 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.getActivity(applicationContext, 0, Intent(applicationContext, VideoPlayerActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                    } else {
                        PendingIntent.getActivity(applicationContext, 0, Intent(applicationContext, VideoPlayerActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
                    }
                }
                else -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.getActivity(applicationContext, 0, Intent(applicationContext, PlayerActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                    } else {
                        PendingIntent.getActivity(applicationContext, 0, Intent(applicationContext, PlayerActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
                    }
                }
            }
        }

        /**
         * Under PlayerNotificationManager's contract, a null return lets the bitmap arrive later
         * through callback, which MediaUtils also receives.
         */
        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? =
            MediaUtils.getBitmapFromImageUri(applicationContext, currentItem?.albumImgUri, callback)

        /**
         * Empty title and text are shown while no item is current.
         */
        override fun getCurrentContentTitle(player: Player): CharSequence = currentItem?.title ?: ""

        override fun getCurrentContentText(player: Player): CharSequence = currentItem?.artist ?: ""
    }

    /**
     * Only intents carrying is_binding true trigger handleIntent and get the local binder. Every
     * other bind goes to MediaBrowserServiceCompat.
     */
    override fun onBind(intent: Intent): IBinder? {
        val isBinding = intent.getBooleanExtra("is_binding", false)
        if (isBinding){
            handleIntent(intent)
            return PlayerMusicServiceBinder()
        }
        return super.onBind(intent)
    }

    /**
     * A local binder hands the caller the service object itself, so the caller must run in the
     * same process.
     */
    inner class PlayerMusicServiceBinder: Binder() {
        fun getService(): PlayerMusicService = this@PlayerMusicService
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }


    /**
     * Every start request can rebuild the queue through handleIntent; the restart policy comes
     * from the base class.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handleIntent(intent)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
    }

    /**
     * The timer is cancelled first, so it cannot reach a released player. The session is then
     * released, and the player is detached from the connector and the notification before being
     * released. Each effect is disabled, released and nulled, so a later setEqualizer would create
     * new ones.
     */
    override fun onDestroy() {
        AppUtils.log(tag, "onDestroy is called")
        sleepTimer?.cancel()
        sleepTimer = null
        // release the media session
        mediaSession.release()
        mediaSessionConnector.setPlayer(null)
        notificationManager?.setPlayer(null)
        exoPlayer.release()
        equalizer?.apply {
            enabled = false
            release()
            equalizer = null
        }
        bassBoost?.apply {
            enabled = false
            release()
            bassBoost = null
        }
        presetReverb?.apply {
            enabled = false
            presetReverb?.release()
            presetReverb = null
        }
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Removing the app's task from recents pauses playback and stops the service through
        // exitApp.
        exitApp()
        super.onTaskRemoved(rootIntent)
    }

    /**
     * Clears the shared BaseActivity flags so screens stop treating the service as ready, and
     * pauses rather than stops playback. It then drops foreground status, which removes the
     * notification, and asks to stop; the service ends only once no client stays bound. Finally
     * the exit screen opens in a new, cleared task, and a failed launch is ignored.
     */
    fun exitApp() {
        exoPlayer.playWhenReady = false
        BaseActivity.isBindingReady = false
        BaseActivity.currentMusicItem = null
        stopForeground(true)
        stopSelf()
        val intent = Intent(this, ExitActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        try {
            startActivity(intent)
        } catch (ex: Exception){
            // the exit screen is optional
        }
    }

    /**
     * Stops playback and the service as exitApp does, without the exit screen: the caller finishes
     * its own screen.
     */
    fun stopPlayer() {
        // stop() moves the player to the idle state, while exitApp only clears playWhenReady.
        exoPlayer.stop()
        stopForeground(true)
        stopSelf()
    }

    /**
     * The player once a queue has been set on it, otherwise null (nothing has been played yet).
     */
    val mediaPlayer: ExoPlayer?
        get() = if (exoPlayer.mediaItemCount > 0) exoPlayer else null


    /**
     * Only onPositionDiscontinuity, onPlayerError and onPlayerStateChanged act; every other
     * override is empty.
     */
    inner class PlayerListener: Player.Listener{

        override fun onTracksChanged(info: Tracks){

        }

        override fun onCues(list: List<Cue>){

        }

        override fun onIsLoadingChanged(enabled: Boolean){

        }

        override fun onDeviceVolumeChanged(value: Int, enabled: Boolean){

        }

        override fun onAudioAttributesChanged(attributes: AudioAttributes){

        }

        override fun onRenderedFirstFrame(){

        }

        override fun onShuffleModeEnabledChanged(enabled: Boolean){

        }

        override fun onPlaybackStateChanged(value: Int){

        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            // Reason 1, a seek in ExoPlayer's numbering, is ignored. Other reasons publish the new
            // index with a null state.
            if (reason == 1) return
            exoPlayer.currentMediaItemIndex.let {
                songsDao?.musicItemList?.size?.let { size ->
                    if (size > it){
                        currentItem = songsDao?.musicItemList?.get(it)
                        AppUtils.log(tag,"PlayerMusicService Track is changed position is $position and title is ${currentItem?.title}")
                        playingItem.value = PlayingItemDao(it, currentItem, null)
                    }
                }
            }
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, value: Int){

        }

        override fun onAvailableCommandsChanged(commands: Player.Commands){

        }

        override fun onPlaybackSuppressionReasonChanged(value: Int){

        }

        override fun onEvents(player: Player, events: Player.Events){

        }

        override fun onSurfaceSizeChanged(first: Int, second: Int){

        }

        override fun onIsPlayingChanged(enabled: Boolean){

        }

        override fun onSkipSilenceEnabledChanged(enabled: Boolean){

        }

        override fun onAudioSessionIdChanged(value: Int){

        }

        override fun onPlaybackParametersChanged(parameters: PlaybackParameters){

        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata){

        }

        /**
         * The queue source and songsDao.musicItemList are trimmed at the failed index and the
         * index is then moved. With 4 entries left and index 2 it becomes 3. With index 4 and 4
         * entries it becomes 3. With index 0 and no entries it stays 0. Playback is re-prepared
         * with play off.
         */
        override fun onPlayerError(error: PlaybackException){
            playbackState.value = MusicPlayEnum.ERROR
            var newPosition = exoPlayer.currentMediaItemIndex
            // The same index is removed from the source and from the list so they stay aligned;
            // removeAt throws if the list is shorter than that index.
            concatMediaSource.removeMediaSource(newPosition)
            songsDao?.musicItemList?.removeAt(newPosition)
            newPosition = if (synchronized(concatMediaSource) { concatMediaSource.size } > newPosition) ++newPosition else if (newPosition != 0 && newPosition >= synchronized(concatMediaSource) { concatMediaSource.size }) --newPosition else newPosition
            prepareSource(false, newPosition.toLong())
            // Only renderer, source and unexpected errors are logged; other types fall through
            // without a log line.
            when((error as ExoPlaybackException).type){
                ExoPlaybackException.TYPE_RENDERER -> {
                    AppUtils.log(tag, "TYPE_RENDERER: ${error.message}")
                }
                ExoPlaybackException.TYPE_SOURCE -> {
                    AppUtils.log(tag, "TYPE_SOURCE: ${error.message}")
                }
                ExoPlaybackException.TYPE_UNEXPECTED -> {
                    AppUtils.log(tag, "TYPE_UNEXPECTED: ${error.message}")
                }
            }
        }

        override fun onVideoSizeChanged(value: VideoSize){

        }

        override fun onMetadata(metadata: Metadata){

        }

        override fun onRepeatModeChanged(value: Int){

        }

        /**
         * Maps the player state to playbackState: 4 gives ENDED, 3 gives PLAYING or PAUSED
         * depending on isPlaying, and anything else, such as idle or buffering, gives OTHER. While
         * the player plays but songsDao is null, playbackState keeps its previous value.
         */
        override fun onPlayerStateChanged(flag: Boolean, state: Int) {
            when(state){
                // ended
                4 -> {
                    playbackState.value = MusicPlayEnum.ENDED
                }
                // ready
                3 -> {
                    // The recent-play time is written only while songsDao is set and isPlaying is true.
                    if (exoPlayer.isPlaying) {
                        songsDao?.let {
                            playbackState.value = MusicPlayEnum.PLAYING
                            // record when the current item was last played
                            currentItem?.let {
                                    musicItem ->
                                musicItem.lastPlayTime = Date().time
                                // This runs whenever the state is ready and the player is playing,
                                // so resuming after a pause writes lastPlayTime to the database
                                // again.
                                AppRepository(application).updateRecentPlayInDB(musicItem)
                            }
                        }
                    } else {
                        playbackState.value = MusicPlayEnum.PAUSED
                    }
                }
                else ->
                    playbackState.value = MusicPlayEnum.OTHER
            }
            // Published on every callback, even an unchanged one, with this.position from
            // handleIntent, which can differ from the player's current index after track changes.
            playingItem.value = PlayingItemDao(position, currentItem, playbackState.value)
            if (state == 3){
                val isPlaying = exoPlayer.isPlaying
                if (isPlaying){
                }
            }
        }
    }

    /**
     * Matches by songUri, so two MusicItem objects for the same file count as one. A paused or
     * ended item gives false, and a null item matches a null currentItem while PLAYING.
     */
    fun isCurrentlyPlaying(musicItem: MusicItem?): Boolean {
        return playbackState.value == MusicPlayEnum.PLAYING
                && currentItem?.songUri == musicItem?.songUri
    }

    /**
     * Every item gets new factories and is read as a progressive stream from its parsed songUri.
     * The loader checks whether to keep loading every 1,048,576 bytes (1 MiB).
     */
    fun buildMediaSource(musicItem: MusicItem): MediaSource {
        val dataSourceFactory = DefaultDataSourceFactory(
            this, Util.getUserAgent(applicationContext, getString(R.string.app_name)))
        val defaultExtractorsFactory = DefaultExtractorsFactory()
        val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
        val contentUri = Uri.parse(musicItem.songUri)
        val mediaItem = MediaItem.Builder().setUri(contentUri).build()
        // The DRM session manager comes from the item's DRM configuration; an item without one
        // gets none.
        return ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory)
            .setDrmSessionManagerProvider(DefaultDrmSessionManagerProvider())
            .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
            .setContinueLoadingCheckIntervalBytes(1048576)
            .createMediaSource(mediaItem)
    }

    /**
     * Reads this.position rather than its argument. A null position or a failing seek is logged
     * and skipped, but playWhenReady is still set to true.
     */
    fun seekTo(position: Float?) {
        try {
            // The log sits inside the try, so an out-of-range this.position throws from get() and
            // the seek is skipped.
            AppUtils.log(tag,"seek fun position is ${this.position} and size is ${songsDao?.musicItemList?.size} and title is ${songsDao?.musicItemList?.get(this.position!!)?.title} and uri is ${songsDao?.musicItemList?.get(this.position!!)?.songUri}")
            // Seeks to the start (0 ms) of the window at this.position.
            exoPlayer.seekTo(this.position!!, 0L)
        }
        catch (ex: Exception){
            AppUtils.log(tag,ex.message.toString())
        }
        exoPlayer.playWhenReady = true
    }

    /**
     * Stored values 0, 1 and 2 map to ExoPlayer's repeat off, one and all. The default 5, used
     * when nothing is saved, also means all, and any other stored value leaves the current mode.
     */
    fun applyRepeatMode(){
        val repeatModes = PreferenceHelper.getPreferences(this).getInt("repeat_modes", 5)
        when(repeatModes){
            0 -> {
                exoPlayer.repeatMode = 0
            }
            1 -> {
                exoPlayer.repeatMode = 1
            }
            2, 5 ->{
                exoPlayer.repeatMode = 2
            }
        }
    }

    fun applyShuffleMode(){
        // A missing key turns shuffle off; shuffle applies across the whole concatenated source.
        val shuffleModeEnabled = PreferenceHelper.getPreferences(this).getBoolean("is_shuffle_mode_enabe", false)
        when(shuffleModeEnabled){
            true -> {
                exoPlayer.shuffleModeEnabled = true
            }
            false -> {
                exoPlayer.shuffleModeEnabled = false
            }
        }
    }

    /**
     * Duplicates are found by songUri through indexOfSong and refused with a toast. A new item
     * goes at the end of both the source and the list. With songsDao null, the source grows but no
     * list entry is added.
     */
    fun addToQueue(item: MusicItem){
        if (indexOfSong(item) != null){
            AppUtils.showToast(this, getString(R.string.this_song_is_already_exist_in_running_playlist), ToastEnum.LONG)
            return
        }
        buildMediaSource(item).run {
            synchronized(concatMediaSource) {
                concatMediaSource.addMediaSources(concatMediaSource.size, Collections.singletonList(this))
            }
        }
        songsDao?.musicItemList?.add(item)
        AppUtils.showToast(this, getString(R.string.added_to_playlist_successfully), ToastEnum.LONG)
    }

    /**
     * Scans the list in order and returns the first index whose songUri equals the item's. It
     * returns null when songsDao is null, the list is empty or nothing matches. An exception, for
     * example from a null list or a null songUri reaching !!, is logged and also gives null.
     */
    fun indexOfSong(
        musicItem: MusicItem
    ): Int? {
        try {
            if (songsDao != null && songsDao?.musicItemList?.size!! > 0){
                for (index in 0 until songsDao?.musicItemList!!.size){
                    if (songsDao?.musicItemList?.get(index)?.songUri?.equals(musicItem.songUri)!!){
                        return index
                    }
                }
            }
        } catch (e: Exception){
            AppUtils.log(tag, e.message.toString())
        }
        return null
    }

    /**
     * Inserts right after this.position (the playing item: the queue navigator moves it on every
     * track change) in both the source and the list, and does nothing while position is null.
     */
    fun playNext(musicItem: MusicItem){
        buildMediaSource(musicItem).run {
            // With position 2, the item goes to index 3 in both the source and the list, and the
            // old entry at 3 moves to 4.
            position?.plus(1)?.let {
                synchronized(concatMediaSource) {
                    concatMediaSource.addMediaSources(it, Collections.singletonList(this))
                }
                songsDao?.musicItemList?.add(it, musicItem)
                AppUtils.showToast(this@PlayerMusicService, getString(R.string.successfully_added_in_play_next), ToastEnum.SHORT)
            }
        }
    }

    /**
     * With a saved preset name, reads that name's JSON array from AppUtils' preset object and sets
     * each band from its stored value. Without a saved name, uses the device's first preset when
     * the equalizer offers any. Only a JSONException is caught here; other errors reach
     * setEqualizer's handler.
     */
    fun applyEqualizerPreset(){
        val presetName: String? = PreferenceHelper.getPreferences(this).getString("equalizer_preset_name", null)
        if (AppUtils.isNotBlankString(presetName)){
            val equalizerPresets = AppUtils.getEqualizerPresetObject(this, presetName)
            equalizerPresets?.apply {
                if (has(presetName)){
                    try {
                        val bands = equalizerPresets.getJSONArray(presetName)
                        val length = bands.length()
                        AppUtils.log(tag,"get Equalizer saved bands size is =>"+length)
                        AppUtils.log(tag,"get Equalizer saved bands =>\n "+bands)
                        for (index in 0 until length){
                            // saved progress is relative to the lowest band level
                            val progress = bands.getInt(index)
                            // Stored progress 1500 with bandLevelRange [-1500, 1500] gives 1500 +
                            // (-1500) = 0 mB for that band.
                            val savedBandValue = progress + equalizer?.bandLevelRange!![0]
                            equalizer?.setBandLevel(index.toShort(), savedBandValue.toShort())
                        }
                    } catch (e: JSONException){
                        AppUtils.log(tag, "get Equalizer bands error is ${e.message}}")
                        e.printStackTrace()
                    }
                }
            }
        } else {
            val numberOfPreset = equalizer?.numberOfPresets
            numberOfPreset?.toShort()?.let { nop ->
                AppUtils.log(tag,"get Equalizer bands support size is =>"+numberOfPreset)
                if (nop > 0){
                    equalizer?.usePreset(0)
                }
            }
        }
    }

    /**
     * Each effect is created once at priority 0 on the given session and reused afterwards. Bass
     * strength and reverb are read from preferences again on every call, but the equalizer preset
     * only when the equalizer is first created. A RuntimeException while creating or configuring
     * an effect is logged, and the remaining steps are skipped.
     */
    fun setEqualizer(audioSessionId: Int) {
        AppUtils.log(tag, "set Equalizer")
        try {
            if (equalizer == null) {
                equalizer = Equalizer(0, audioSessionId)
                equalizer!!.enabled = true
                applyEqualizerPreset()
            }
            equalizer?.let {
                // The device's presets are saved only while no equalizer_presets string is stored,
                // so this happens once.
                if (!AppUtils.isNotBlankString(
                        PreferenceHelper.getPreferences(this).getString("equalizer_presets", null)
                    )) {
                    AppUtils.saveEqualizerPresets(
                        this,
                        it
                    )
                }
            }
            if (bassBoost == null) {
                bassBoost = BassBoost(0, audioSessionId)
            }
            PreferenceHelper.getPreferences(this).run {
                bassBoost?.run {
                    val bassVal = getInt("bass_progress", 0).toShort()
                    setStrength(bassVal)
                    // BassBoost strength ranges from 0 to 1000. The effect is on only for a
                    // positive saved strength, so 0 both sets and disables it.
                    enabled = bassVal > 0
                }
            }
            if (presetReverb == null) {
                presetReverb = PresetReverb(0, audioSessionId)
            }
            setReverbPreset(
                PreferenceHelper.getPreferences(this).getInt(
                    "preset_reverb__three_d", 0
                ).toShort()
            )
        } catch (ex: RuntimeException) {
            AppUtils.log(tag, "error in set Equalizer " + ex.message)
            ex.printStackTrace()
        }
    }

    /**
     * Values 0 through 6 select a preset, and the effect is enabled for any positive value. A
     * value above 6 enables reverb with whichever preset was set before.
     */
    fun setReverbPreset(reverb: Short) {
        if (reverb.toInt() == 0) {
            presetReverb?.setPreset(PresetReverb.PRESET_NONE)
        } else if (reverb.toInt() == 1) {
            presetReverb?.setPreset(PresetReverb.PRESET_LARGEHALL)
        } else if (reverb.toInt() == 2) {
            presetReverb?.setPreset(PresetReverb.PRESET_LARGEROOM)
        } else if (reverb.toInt() == 3) {
            presetReverb?.setPreset(PresetReverb.PRESET_MEDIUMHALL)
        } else if (reverb.toInt() == 4) {
            presetReverb?.setPreset(PresetReverb.PRESET_MEDIUMROOM)
        } else if (reverb.toInt() == 5) {
            presetReverb?.setPreset(PresetReverb.PRESET_PLATE)
        } else if (reverb.toInt() == 6) {
            presetReverb?.setPreset(PresetReverb.PRESET_SMALLROOM)
        }
        presetReverb?.setEnabled(reverb > 0)
        AppUtils.log(tag, "enable reverb is ${presetReverb?.preset}")
    }

    fun startSleepTimer(
        hours: Int, min: Int, isStop: Boolean) {
        // A stop request cancels the running timer, if any, and never starts one.
        if (isStop){
            sleepTimer?.cancel()
        }else{
            // Both values are multiplied by 60,000. hours = 2 gives a 120,000 ms countdown, and
            // min = 1 gives a 60,000 ms tick interval. A new timer replaces the one running.
            sleepTimer?.cancel()
            sleepTimer = SleepTimer(hours * 1 * 60 * 1000L,
                min * 1 * 60 * 1000L, this).apply {
                start()
            }
        }
    }

    /**
     * seekTo is only compared with -1, so every call in this class passes false to setMediaSource.
     */
    fun prepareSource(
        playWhenReady: Boolean,
        seekTo: Long,
    ) {
        AppUtils.log(tag, "concat media source position is $position and size is ${synchronized(concatMediaSource) { concatMediaSource.size }}")
        val hasStartPosition = seekTo != -1L
        // With resetPosition false, the player keeps its current window index and position on the
        // new source, so the seekTo argument never becomes a position and any seek must follow
        // this call.
        exoPlayer.setMediaSource(concatMediaSource, !hasStartPosition)
        exoPlayer.playWhenReady = playWhenReady
        // prepare() starts loading the new source; with playWhenReady true, playback begins once
        // it is ready.
        exoPlayer.prepare()
    }
}
