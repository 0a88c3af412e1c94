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
import android.os.IBinder
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat

import androidx.lifecycle.s_2

import b8.s7_2

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.a0_2
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.f0_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.q_2
import com.google.android.exoplayer2.v_2
import com.google.android.exoplayer2.w_2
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

import k1.b_2

import m6.n_2

import org.json.JSONException

import v5.c0_2
import v5.l0_2

/**
 * Holds one player, media session and notification. Every queue edit here changes
 * concatMediaSource and songsDao.musicItemList at the same index so the two stay aligned.
 */
class PlayerMusicService : b_2() {

    companion object {
        const val DEFAULT_INDEX = 0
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

    val playbackState = s_2<MusicPlayEnum>()

    val playingItem = s_2<PlayingItemDao>()

    /**
     * Read only when exoPlayer is first built. Reassigning it later is not applied by this class.
     */
    var audioAttributes = w4.d_2(2, 0, 1, 1)

    var notificationManager: l6.f_2? = null
    lateinit var mediaSession: MediaSessionCompat
    lateinit var mediaController: MediaControllerCompat
    lateinit var mediaSessionConnector: z4.a_2
    lateinit var concatMediaSource: v5.g_2

    var equalizer: Equalizer? = null
    var bassBoost: BassBoost? = null
    var presetReverb: PresetReverb? = null

    var songsDao: SongsDao? = null
    var position: Int? = null
    var currentItem: MusicItem? = null
    var sleepTimer: SleepTimer? = null
    var audioSessionId = 0

    // configure and build the player
    private val exoPlayer: com.google.android.exoplayer2.j_2 by lazy {
        // Each setter is guarded by the check that s is still false. s is set last, so the builder
        // accepts no changes afterwards.
        val builder = com.google.android.exoplayer2.j_2.b_2(this)
        a0.h_2.n(!builder.s)
        builder.n = 3000L
        a0.h_2.n(!builder.s)
        builder.o = 3000L
        a0.h_2.n(!builder.s)
        builder.s = true
        a0_2(builder).apply {
            x0()
            if (!F) {
                i.a(true)
            }
            t0(audioAttributes)
            H(PlayerListener())
        }
    }

    override fun a(clientPackageName: String) {}

    override fun b(parentId: String, result: b_2.h_2<MutableList<MediaBrowserCompat.MediaItem>>){}

    fun player() = exoPlayer

    override fun onCreate() {
        super.onCreate()
        // The session must exist first, because the controller, the notification token and the
        // connector all take its token.
        mediaSession = MediaSessionCompat(applicationContext, sessionTag, null, null).apply {
            d(true)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId, "My" + tag, NotificationManager.IMPORTANCE_NONE)
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val notificationManager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        mediaController = MediaControllerCompat(this, mediaSession.b())
        val notificationListener = object : l6.f_2.e_2 {
            override fun a(id: Int, notification: Notification, ongoing: Boolean) {
                // Only ongoing notifications put the service in the foreground. Non-ongoing posts
                // leave it in the background.
                if (ongoing){
                    startForeground(id, notification)
                }
            }
            override fun b() = exitApp()
        }
        // startForeground rejects id 0, so the notification id must be positive.
        a0.h_2.l(notificationId > 0)
        n6.r.a(applicationContext, channelId, R.string.app_name, 2)
        notificationManager = l6.f_2(applicationContext, channelId, notificationId,
            PlaybackInfoAdapter(mediaController), notificationListener,
            R.drawable.exo_notification_small_icon,
            R.drawable.exo_notification_play,
            R.drawable.exo_notification_pause,
            R.drawable.exo_notification_stop,
            R.drawable.exo_notification_rewind,
            R.drawable.exo_notification_fastforward,
            R.drawable.exo_notification_previous,
            R.drawable.exo_notification_next).also { manager ->
            // attach the media session token
            val token = mediaSession.b()
            // The token is replaced and b() called only when it differs. The flag blocks below
            // follow the same pattern, so b() runs only on a real change.
            if (!n6.c0_2.a(manager.t, token)) {
                manager.t = token
                manager.b()
            }
        }
        // use the app's small icon
        notificationManager?.let {
            if (it.C != R.drawable.folder) {
                it.C = R.drawable.folder
                it.b()
            }
        }
        // toggle the notification's action buttons
        notificationManager?.let {
            if (it.w) {
                it.w = false
                it.b()
            }
        }
        notificationManager?.let {
            if (it.x) {
                it.x = false
                it.b()
            }
        }
        notificationManager?.let {
            if (!it.v) {
                it.v = true
                it.b()
            }
        }
        notificationManager?.let {
            if (!it.u) {
                it.u = true
                it.b()
            }
        }
        notificationManager?.let {
            if (!it.z) {
                it.z = true
                it.b()
            }
        }
        // This is the first read of exoPlayer in onCreate, so the lazy builder runs here.
        notificationManager?.c(exoPlayer)

        mediaSessionConnector = z4.a_2(mediaSession).apply {
            // register the queue navigator
            val queueNavigator = MediaDescriptionProvider(this@PlayerMusicService, mediaSession)
            val current = j
            // Removes the previous navigator from d before adding this one, and never adds it
            // twice.
            if (current != queueNavigator) {
                if (current != null) {
                    d.remove(current)
                }
                j = queueNavigator
                if (!d.contains(queueNavigator)) {
                    d.add(queueNavigator)
                }
            }
            e(exoPlayer)
        }
    }

    fun handleIntent(intent: Intent?){
        // Only an explicit true extra starts playback. createIntent omits the extra for null,
        // which reads as false here.
        if (intent?.getBooleanExtra("needToPlay",false) == true){
            songsDao?.let { dao ->
                position = dao.adapterPosition
                position?.let { position ->
                    if (songsDao?.musicItemList?.size!! > position) {
                        AppUtils.log(tag,"position is $position and size is ${songsDao?.musicItemList?.size} and title is ${songsDao?.musicItemList?.get(position)?.title} and uri is ${songsDao?.musicItemList?.get(position)?.songUri}")
                        // A request for the URI already playing is ignored, so the queue is not
                        // rebuilt and the track does not restart.
                        if (!isCurrentlyPlaying(songsDao?.musicItemList?.get(position))) {
                            currentItem = songsDao?.musicItemList?.get(position)
                            val musicItemList = songsDao?.musicItemList
                            val startPosition = DEFAULT_INDEX.toFloat()
                            val playWhenReady = true
                            // A new source replaces the whole queue on every play request, and it
                            // always starts from DEFAULT_INDEX before the seek.
                            concatMediaSource = v5.g_2()
                            musicItemList?.let {
                                for (item in it) {
                                    val mediaSource = buildMediaSource(item)
                                    synchronized(concatMediaSource) {
                                        // Items are appended at the current end in list order, so
                                        // index i of concatMediaSource matches index i of
                                        // musicItemList. The track-change and error handlers rely
                                        // on this.
                                        concatMediaSource.y(concatMediaSource.j.size, Collections.singletonList(mediaSource))
                                    }
                                }
                            }
                            // 0 is not -1, so c receives false.
                            prepareSource(playWhenReady, DEFAULT_INDEX.toLong())
                            // The argument is not read. The seek target is this.position at offset
                            // 0, and playback is switched on afterwards.
                            seekTo(startPosition)
                            // Effects bind to this session id. setEqualizer builds each effect
                            // only while it is null, so later calls keep the effects on the first
                            // id.
                            audioSessionId = exoPlayer.X()
                            setEqualizer(audioSessionId)
                            applyRepeatMode()
                            applyShuffleMode()
                        }
                    }
                }
            }
        }
    }

    inner class PlaybackInfoAdapter(compat: MediaControllerCompat) : l6.f_2.c_2{

        override fun a(player: w_2): PendingIntent? {
            // isVideoFile 1 opens the video screen. 0, any other value or no current item opens
            // PlayerActivity.
            return when (currentItem?.isVideoFile) {
                0 -> {
                    // From Android 12 a PendingIntent must declare its mutability.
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

        override fun b(player: w_2, callback: l6.f_2.a_2?): Bitmap? =
            MediaUtils.minDurationArgs(applicationContext, currentItem?.albumImgUri, callback)

        /**
         * With no current item the title and artist are empty strings.
         */
        override fun c(player: w_2): CharSequence = currentItem?.title ?: ""

        override fun d() {}

        override fun e(player: w_2): CharSequence = currentItem?.artist ?: ""
    }

    override fun onBind(intent: Intent): IBinder? {
        // Only an intent with is_binding true gets this binder, and that intent is also treated as
        // a play request.
        val isBinding = intent.getBooleanExtra("is_binding", false)
        if (isBinding){
            handleIntent(intent)
            return PlayerMusicServiceBinder()
        }
        return super.onBind(intent)
    }

    inner class PlayerMusicServiceBinder: Binder()

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handleIntent(intent)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
    }

    /**
     * The session and the notification are detached from the player before the player is released,
     * and the effects are released last.
     */
    override fun onDestroy() {
        AppUtils.log(tag, "onDestroy is called")
        // release the media session
        mediaSession.a.a()
        mediaSessionConnector.e(null)
        notificationManager?.c(null)
        exoPlayer.a()
        // Each effect is disabled, released and nulled, so setEqualizer would build a new one.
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
        exitApp()
        super.onTaskRemoved(rootIntent)
    }

    /**
     * The static BaseActivity fields are cleared before the service stops. stopForeground(true)
     * also removes the notification.
     */
    fun exitApp() {
        exoPlayer.D(false)
        BaseActivity.isBindingReady = false
        BaseActivity.currentMusicItem = null
        stopForeground(true)
        stopSelf()
        val intent = Intent(this, ExitActivity::class.java).apply {
            // With NEW_TASK, CLEAR_TASK replaces the task's activities with the exit screen.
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


    inner class PlayerListener: w_2.d_2{

        override fun t(info: f0_2){

        }

        override fun y0(trackGroups: l0_2, trackSelections: k6.j_2){

        }

        override fun h(list: List<*>){

        }

        override fun M0(enabled: Boolean){

        }

        override fun D(value: Int, enabled: Boolean){

        }

        override fun J(attributes: w4.d_2){

        }

        override fun i(){

        }

        override fun S(enabled: Boolean){

        }

        override fun l(value: Int){

        }

        /**
         * Reason 1 is ignored. Otherwise the player's current index picks the list item, and an
         * out-of-range index publishes nothing.
         */
        override fun O(reason: Int, oldPosition: w_2.e_2, newPosition: w_2.e_2) {
            if (reason == 1) return
            exoPlayer.z().let {
                songsDao?.musicItemList?.size?.let { size ->
                    if (size > it){
                        currentItem = songsDao?.musicItemList?.get(it)
                        AppUtils.log(tag,"PlayerMusicService Track is changed position is $position and title is ${currentItem?.title}")
                        playingItem.k(PlayingItemDao(it, currentItem, null))
                    }
                }
            }
        }

        override fun k0(){

        }

        override fun p0(mediaItem: q_2, value: Int){

        }

        override fun x(commands: w_2.a_2){

        }

        override fun h0(value: Int){

        }

        override fun U(player: w_2, events: w_2.c_2){

        }

        override fun b(){

        }

        override fun c(){

        }

        override fun e(){

        }

        override fun I0(first: Int, second: Int){

        }

        override fun s0(){

        }

        override fun v(enabled: Boolean){

        }

        override fun g(enabled: Boolean){

        }

        override fun K(value: Int){

        }

        override fun K0(parameters: v_2?){

        }

        override fun Q(mediaMetadata: com.google.android.exoplayer2.r?){

        }

        /**
         * The queue source is trimmed by D at the failed index and the index is then moved. With 4
         * entries left and index 2 it becomes 3. With index 4 and 4 entries it becomes 3. With
         * index 0 and no entries it stays 0. Playback is re-prepared with play off.
         */
        override fun r(error: ExoPlaybackException){
            playbackState.k(MusicPlayEnum.ERROR)
            var newPosition = exoPlayer.z()
            concatMediaSource.D(newPosition)
            newPosition = if (synchronized(concatMediaSource) { concatMediaSource.j.size } > newPosition) ++newPosition else if (newPosition != 0 && newPosition >= synchronized(concatMediaSource) { concatMediaSource.j.size }) --newPosition else newPosition
            prepareSource(false, newPosition.toLong())
            when(error.x){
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

        override fun d(value: o6.q_2){

        }

        override fun a(metadata: Metadata){

        }

        override fun H(value: Int){

        }

        override fun H0(){

        }

        override fun u0(state: Int, flag: Boolean) {
            when(state){
                // ended
                4 -> {
                    playbackState.k(MusicPlayEnum.ENDED)
                }
                // ready
                3 -> {
                    // The recent-play time is written only while songsDao is set and i() is true.
                    if (exoPlayer.i()) {
                        songsDao?.let {
                            playbackState.k(MusicPlayEnum.PLAYING)
                            // record when the current item was last played
                            currentItem?.let {
                                    musicItem ->
                                musicItem.lastPlayTime = Date().time
                                AppRepository(application).updateRecentPlayInDB(musicItem)
                            }
                        }
                    } else {
                        playbackState.k(MusicPlayEnum.PAUSED)
                    }
                }
                else ->
                    playbackState.k(MusicPlayEnum.OTHER)
            }
            // Sent after every state change, carrying position, currentItem and the state just
            // posted.
            playingItem.k(PlayingItemDao(position, currentItem, playbackState.d()))
            if (state == 3){
                val isPlaying = exoPlayer.i()
                if (isPlaying){
                }
            }
        }
    }

    fun isCurrentlyPlaying(musicItem: MusicItem?): Boolean {
        // Matches by songUri, and only while the state is PLAYING. A null item and a null
        // currentItem count as the same.
        return playbackState.d() == MusicPlayEnum.PLAYING
                && currentItem?.songUri == musicItem?.songUri
    }

    fun buildMediaSource(musicItem: MusicItem): c0_2 {
        val dataSourceFactory = n_2(
            this, n6.c0_2.y(applicationContext))
        val defaultExtractorsFactory = a5.f_2()
        val extractorFactory = q4.p(defaultExtractorsFactory)
        val drmLock = Any()
        val loadErrorHandlingPolicy = com.google.android.exoplayer2.upstream.a_2()
        val contentUri = Uri.parse(musicItem.songUri)
        val mediaItem = q_2.a_2().apply {
            b = contentUri
        }.a()
        val drmConfiguration = mediaItem.y!!.c
        val drmSessionManager: com.google.android.exoplayer2.drm.c_2 =
            if (drmConfiguration != null && n6.c0_2.a >= 18) {
                synchronized(drmLock) {
                    val manager: DefaultDrmSessionManager? =
                        if (!n6.c0_2.a(drmConfiguration, null)) {
                            com.google.android.exoplayer2.drm.a_2.a(drmConfiguration)
                        } else {
                            null
                        }
                    manager!!
                }
            } else {
                com.google.android.exoplayer2.drm.c_2.a
            }
        return c0_2(mediaItem, dataSourceFactory, extractorFactory, drmSessionManager, loadErrorHandlingPolicy, 1048576)
    }

    /**
     * Reads this.position rather than its argument. A null position or a failing seek is logged
     * and skipped, but D(true) still runs.
     */
    fun seekTo(position: Float?) {
        try {
            AppUtils.log(tag,"seek fun position is ${this.position} and size is ${songsDao?.musicItemList?.size} and title is ${songsDao?.musicItemList?.get(this.position!!)?.title} and uri is ${songsDao?.musicItemList?.get(this.position!!)?.songUri}")
            exoPlayer.h(this.position!!, 0L)
        }
        catch (ex: Exception){
            AppUtils.log(tag,ex.message.toString())
        }
        exoPlayer.D(true)
    }

    fun applyRepeatMode(){
        // An unset value defaults to 5, which is handled like 2. Values outside 0, 1, 2 and 5
        // leave the repeat mode unchanged.
        val repeatModes = s7_2.l(this).getInt("repeat_modes", 5)
        when(repeatModes){
            0 -> {
                exoPlayer.u(0)
            }
            1 -> {
                exoPlayer.u(1)
            }
            2, 5 ->{
                exoPlayer.u(2)
            }
        }
    }

    fun applyShuffleMode(){
        // The key must match the writer's key exactly as spelled.
        val shuffleModeEnabled = s7_2.l(this).getBoolean("is_shuffle_mode_enabe", false)
        when(shuffleModeEnabled){
            true -> {
                exoPlayer.m(true)
            }
            false -> {
                exoPlayer.m(false)
            }
        }
    }

    /**
     * Duplicates are found by songUri and rejected. New items go at the end of both the source and
     * the list.
     */
    fun addToQueue(item: MusicItem){
        if (indexOfSong(item) != null){
            AppUtils.showToast(this, getString(R.string.this_song_is_already_exist_in_running_playlist), ToastEnum.LONG)
            return
        }
        buildMediaSource(item).run {
            synchronized(concatMediaSource) {
                concatMediaSource.y(concatMediaSource.j.size, Collections.singletonList(this))
            }
        }
        songsDao?.musicItemList?.add(item)
        AppUtils.showToast(this, getString(R.string.added_to_playlist_successfully), ToastEnum.LONG)
    }

    /**
     * Linear scan by songUri. A null or empty list returns null. A null songUri in the list throws
     * at the !!, which is caught and also returns null.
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
     * Inserts right after this.position in both the source and the list, and does nothing while
     * position is null. Within this class position is set only in handleIntent, so a track change
     * by the player does not move it.
     */
    fun playNext(musicItem: MusicItem){
        buildMediaSource(musicItem).run {
            position?.plus(1)?.let {
                synchronized(concatMediaSource) {
                    concatMediaSource.y(it, Collections.singletonList(this))
                }
                songsDao?.musicItemList?.add(it, musicItem)
                AppUtils.showToast(this@PlayerMusicService, getString(R.string.successfully_added_in_play_next), ToastEnum.SHORT)
            }
        }
    }

    fun applyEqualizerPreset(){
        val presetName: String? = s7_2.l(this).getString("equalizer_preset_name", null)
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
                            // Saved values are offsets from the lowest band level. With a range of
                            // [-1500, 1500] mB, a saved 1500 sets the band to 0 mB. Array index i
                            // is used as band number i.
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
            // Without a saved name, preset 0 is used if the device has any presets.
            val numberOfPreset = equalizer?.numberOfPresets
            numberOfPreset?.toShort()?.let { nop ->
                AppUtils.log(tag,"get Equalizer bands support size is =>"+numberOfPreset)
                if (nop > 0){
                    equalizer?.usePreset(0)
                }
            }
        }
    }

    fun setEqualizer(audioSessionId: Int) {
        AppUtils.log(tag, "set Equalizer")
        try {
            // equalizer must be assigned before applyEqualizerPreset, which reads it.
            if (equalizer == null) {
                equalizer = Equalizer(0, audioSessionId)
                equalizer!!.enabled = true
                applyEqualizerPreset()
            }
            equalizer?.let {
                // Default presets are saved only when none are stored yet.
                if (!AppUtils.isNotBlankString(
                        s7_2.l(this).getString("equalizer_presets", null)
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
            s7_2.l(this).run {
                bassBoost?.run {
                    val bassVal = getInt("bass_progress", 0).toShort()
                    setStrength(bassVal)
                    // Bass boost is enabled only for a stored strength above 0.
                    enabled = bassVal > 0
                }
            }
            if (presetReverb == null) {
                presetReverb = PresetReverb(0, audioSessionId)
            }
            setReverbPreset(
                s7_2.l(this).getInt(
                    "preset_reverb__three_d", 0
                ).toShort()
            )
        } catch (ex: RuntimeException) {
            AppUtils.log(tag, "error in set Equalizer " + ex.message)
            ex.printStackTrace()
        }
    }

    fun setReverbPreset(reverb: Short) {
        // Values 0 to 6 map to presets. Any other positive value keeps the previous preset but
        // still enables reverb, so 7 enables it unchanged.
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
        // A stop request with no timer falls through and starts a new timer.
        if (sleepTimer != null && isStop){
            sleepTimer?.cancel()
        }else{
            // Both values are multiplied by 60,000. hours = 2 gives a 120,000 ms countdown, and
            // min = 1 gives a 60,000 ms tick interval. Starting a new timer does not cancel one
            // already running.
            sleepTimer = SleepTimer(hours * 1 * 60 * 1000L,
                min * 1 * 60 * 1000L, this).apply {
                start()
            }
        }
    }

    /**
     * seekTo is only compared with -1, so every call in this class passes false to c.
     */
    fun prepareSource(
        playWhenReady: Boolean,
        seekTo: Long,
    ) {
        AppUtils.log(tag, "concat media source position is $position and size is ${synchronized(concatMediaSource) { concatMediaSource.j.size }}")
        val hasStartPosition = seekTo != -1L
        exoPlayer.c(concatMediaSource, !hasStartPosition)
    }
}
