/*
 * Runs the player screen: it lists the service's play queue, attaches the bound ExoPlayer to the
 * on-screen controls, and turns menu, search and dialog actions into calls on the music service,
 * the shared view model or the repository. onCreate sets up the layout, the banner and optional
 * interstitial ad, and the view-model observers, but the list and controls only fill in once
 * onPlayerBound delivers the player and service. The shared view model's hasPendingDelete flag
 * picks both the visible container and the menu items, so updatePlaylistVisibility and
 * invalidateOptionsMenu are called together when it flips. The album art spins or stops with the
 * playback callbacks. The repeat and shuffle listener is kept in fields so it can be swapped on
 * rebinding and removed in onDestroy.
 */
package com.bridelin.jdmusicplayer.ui.player

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.PlayingItemDao
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.DialogTypeEnum
import com.bridelin.jdmusicplayer.enums.PlayingRowPositionEnum
import com.bridelin.jdmusicplayer.enums.ToastEnum
import com.bridelin.jdmusicplayer.repository.AppRepository
import com.bridelin.jdmusicplayer.service.PlayerMusicService
import com.bridelin.jdmusicplayer.ui.BaseActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.equalizer.EqualizerActivity
import com.bridelin.jdmusicplayer.ui.pager.songs.TypeAdapterEnum
import com.bridelin.jdmusicplayer.utils.AppApplication
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.view_model.ShareViewModel
import app.ads.AdEventListener
import app.ads.InterstitialLoadCallback
import helpers.AdConfig
import helpers.AppHelper
import app.ui.listeners.MultiCallback
import app.ui.listeners.MultiCallbackHandler
import preferences.PreferenceHelper
import adapters.BackgroundAdapter
import adapters.SongsFilter
import callbacks.BackgroundDialogListener
import listeners.DialogActionListener
import databinding.ActivityPlayerBinding
import databinding.RecyclerLayoutBinding
import permissions.PermissionHelper
import permissions.PermissionResultListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the dialog, focus, search, player, permission and background callbacks itself, so
 * `this` is passed wherever those listeners are needed: the adapter, the confirm dialog,
 * PermissionHelper and the view-model observers.
 */
class PlayerActivity : BaseActivity(),
    DialogActionListener,
    View.OnFocusChangeListener,
    SearchView.OnQueryTextListener,
    Player.Listener,
    PermissionResultListener,
    BackgroundDialogListener {

    lateinit var firebaseAnalytics: FirebaseAnalytics
    @JvmField var recyclerView: RecyclerView? = null
    /**
     * Stays null until the end of onCreate. Every startAnimation call below passes this field, so
     * it must be loaded before any queue or binding callback arrives.
     */
    private var rotateAnimation: Animation? = null
    @JvmField var songAdapter: BackgroundAdapter? = null
    @JvmField var playingItemDao: PlayingItemDao? = null
    @JvmField var binding: ActivityPlayerBinding? = null
    private var searchView: SearchView? = null
    private var searchMenuItem: MenuItem? = null
    private var adView: com.google.android.gms.ads.AdView? = null
    /**
     * Holds the repeat/shuffle listener added in onPlayerBound, paired with the player it was
     * added to, so the same listener can later be removed from that exact player.
     */
    private var playerModeListener: Player.Listener? = null
    /**
     * The player that playerModeListener is registered on. It is cleared together with
     * playerModeListener in onDestroy.
     */
    private var listenedPlayer: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Player"
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_player
        )
        val recyclerLayout: RecyclerLayoutBinding? = binding?.recyclerLayout
        recyclerView = recyclerLayout?.recyclerView
        setupActionBar()
        val adSlot: LinearLayout? = binding?.adContainer
        adView = com.google.android.gms.ads.AdView(this)
        val width: Float

        val currentAdSize: com.google.android.gms.ads.AdSize
        if (adSlot != null) {
            val display = windowManager.defaultDisplay
            val outMetrics = android.util.DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            // The slot's measured width is still 0 if layout has not run yet, so the full screen
            // width is used instead. For example, 1080 px at density 2.75 gives an adaptive banner
            // width of (1080 / 2.75).toInt() = 392 dp.
            var adWidthPixels = adSlot.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            width = adWidthPixels
            val adWidth = (width / density).toInt()
            currentAdSize =
                com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    this,
                    adWidth
                )
        } else {
            // Without an ad container there is nothing to measure, so the fixed standard banner
            // size is used.
            currentAdSize = AdSize.BANNER
        }

        adView?.setAdSize(currentAdSize)
        adView?.setAdUnitId("YOUR_BANNER_AD_UNIT_ID")
        adSlot?.addView(adView)

        val adRequest = AdRequest.Builder().build()
        adView?.loadAd(adRequest)
        adView?.adListener = AdEventListener()
        AppApplication()
        // The interstitial loads only when both the global ad switch and the per-screen check for
        // "PlayerActivity" allow it. The callback receives this activity.
        val canShowInterstitial = AppHelper.isAdAllowed(this, "PlayerActivity")
        if (AdConfig.isAdEnabled(this) && canShowInterstitial) {
            val interAdRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                this,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                interAdRequest,
                InterstitialLoadCallback(this)
            )
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Reads the colour resource id returned by getTextColor and paints the whole screen
        // background with it.
        binding?.rootBackground?.setBackgroundColor(resources.getColor(getTextColor()))
        // Both observers are bound to this activity's lifecycle, so they only deliver while the
        // activity is at least started and are removed when it is destroyed.
        shareViewModel.playingItems.observe(this, MultiCallback(4, this))
        shareViewModel.deleteDone.observe(this, MultiCallbackHandler(4, this))

        AppUtils.saveActivityToFlow(this, "PlayerActivity")
        // Loaded once here: a queue already playing is reported (onQueueChanged) before the
        // service is bound (onPlayerBound), and both start it.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for request code 21 acts. The removal runs on the IO
        // dispatcher, and it uses whatever pendingDeleteItem holds at that moment; if that is
        // null, nothing happens.
        if (resultCode == RESULT_OK && requestCode == 21) {
            lifecycleScope.launch(Dispatchers.IO) {
                val item = shareViewModel.pendingDeleteItem
                if (item != null) {
                    shareViewModel.removeDeletedSong(this@PlayerActivity, item, musicService)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.player_menu, menu)
        if (menu != null) {
            val searchItem = menu.findItem(R.id.pm_action_search_song_view)
            // The same menu item is looked up twice: once for its action view and once kept as
            // searchMenuItem, so it can be collapsed later from onFocusChange and
            // onOptionsItemSelected.
            searchView = searchItem?.actionView as SearchView
            searchMenuItem = menu.findItem(R.id.pm_action_search_song_view)
            searchView?.apply {
                queryHint = this@PlayerActivity.resources.getString(R.string.search_song_here)
            }
            searchView!!.setOnQueryTextFocusChangeListener(this)
            searchView!!.setOnQueryTextListener(this)
        }

        val searchMenu = menu!!.findItem(R.id.pm_action_search_song_view)
        val equalizer = menu.findItem(R.id.pm_equalizer)
        val playlist = menu.findItem(R.id.pm_playlist)
        val setting = menu.findItem(R.id.pm_setting)

        // Dispatchers.Main posts this block, so the visibility and icon changes run after this
        // method has returned true and the menu is shown. invalidateOptionsMenu re-runs this whole
        // method, which re-applies the state.
        lifecycleScope.launch(Dispatchers.Main) {
            if (searchMenu != null &&
                equalizer != null &&
                playlist != null && setting != null) {
                // When hasPendingDelete is true, search is shown, the equalizer is hidden and the
                // playlist button gets the CD icon. When it is false, the reverse applies. The
                // setting item is visible in both cases.
                if (shareViewModel.hasPendingDelete) {
                    searchMenu.isVisible = true
                    equalizer.isVisible = false
                    playlist.setIcon(R.drawable.ic_action_cd_rom)
                    setting.setVisible(true)
                } else {
                    searchMenu.isVisible = false
                    equalizer.isVisible = true
                    playlist.setIcon(R.drawable.ic_action_playlist_play)
                    setting.setVisible(true)
                }
            }
        }

        return true
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            searchMenuItem?.collapseActionView()
            // Clearing the query makes the SearchView call onQueryTextChange with the empty text,
            // so losing focus also resets the list filter.
            searchView?.setQuery("", false)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.pm_playlist) {
            // The playlist button only flips the shared flag. The container swap and the menu
            // rebuild then follow from that flag, and any open search is collapsed and cleared.
            shareViewModel.hasPendingDelete = !shareViewModel.hasPendingDelete
            updatePlaylistVisibility()
            invalidateOptionsMenu()
            searchMenuItem?.collapseActionView()
            searchView?.setQuery("", false)
        } else if (item.itemId == R.id.pm_setting) {
            // Takes the position and item from playingItemDao before launching. If playingItemDao
            // is null, the popup is still shown, but with null values.
            val v = findViewById<View>(R.id.pm_setting)
            val currentPos: Int? = playingItemDao?.currentPosition
            val musicItem = playingItemDao?.musicItem

            lifecycleScope.launch(Dispatchers.Main) {
                showMusicMenuPopup(v, currentPos, musicItem, false, this@PlayerActivity)
            }
        } else if (item.itemId == R.id.pm_equalizer &&
            PermissionHelper(this, this).checkPermission(16)
        ) {
            val service = musicService
            if (service?.equalizer != null) {
                startActivity(Intent(this, EqualizerActivity::class.java))
            } else {
                showToast(getString(R.string.please_play_song_for_enable_equalizer))
            }
        }
        // Handled items are not consumed here; every selection still goes on to the base class.
        return super.onOptionsItemSelected(item)
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Empty text (cleared or the search closed) shows the whole queue again. Returning false
        // leaves the default handling to the SearchView.
        songAdapter?.let { SongsFilter(it).filter(newText) }
        return false
    }

    /**
     * Submitting does nothing extra, because filtering already happens on each text change.
     */
    override fun onQueryTextSubmit(query: String) = false

    override fun onPositiveBtnClick(dialog: DialogInterface?, dialogType: DialogTypeEnum?, extraData: Any?) {
        dialog?.dismiss()

        // Only the delete dialog is handled. The MusicItem arrives as extraData from the confirm
        // dialog opened by menu action 6, and any other dialog type or payload is ignored.
        if (dialogType == DialogTypeEnum.DELETE_SONG) {
            if (extraData != null && extraData is MusicItem) {
                val item = extraData
                shareViewModel.deleteSong(this, item, musicService)
            }
        }
    }

    override fun onItemClick(view: View, position: Int, list: ArrayList<MusicItem>) {
        // The click is dropped when the position is past the clicked list, or when the service
        // queue is shorter. For example, with 5 items, position 5 fails both checks.
        if (position < list.size) {
            val service = musicService
            if (service != null) {
                service.position = position

                val musicItems = service.songsDao?.musicItemList

                val title = musicItems?.getOrNull(position)?.title
                val url = musicItems?.getOrNull(position)?.songUri

                AppUtils.log(service.tag, "position is $position and size is ${musicItems?.size} and title is $title and uri is $url")

                if (musicItems != null && musicItems.size > position) {
                    // Picking the song that is already current only shows a toast. Otherwise the
                    // steps keep this order: set the item, prepare from 0 ms, seek to the picked
                    // position and play, read and attach the audio session, then apply the saved
                    // repeat and shuffle modes.
                    if (!service.isCurrentlyPlaying(musicItems.get(position))) {
                        val item = musicItems.get(position)
                        service.currentItem = item
                        service.prepareSource(false, 0L)
                        service.seekTo(0f)
                        // The session id is read only after prepareSource and seekTo, and it is
                        // then passed to setEqualizer so the equalizer attaches to the player's
                        // current session.
                        service.audioSessionId = service.player().audioSessionId
                        service.setEqualizer(service.audioSessionId)
                        service.applyRepeatMode()
                        service.applyShuffleMode()
                    } else {
                        // The toast uses the service's application context rather than this
                        // activity.
                        AppUtils.showToast(service.application, service.getString(R.string.song_is_already_running), ToastEnum.LONG)
                    }
                }
            }
        }
    }

    override fun onDialogDismissed(dialog: DialogInterface?, dialogType: DialogTypeEnum?) {
        dialog?.dismiss()
    }

    override fun onPlayingRowChanged(rowPosition: PlayingRowPositionEnum) {
        // Branches follow the declaration order of PlayingRowPositionEnum
        when (rowPosition.ordinal) {
            // These ordinals, like 0, 1 and 2 below, only redraw the adapter row at its playing
            // position, with item animations off to avoid a flicker. Nothing happens when the
            // service or its queue is null.
            3, 4, 7 -> {
                val listData: ArrayList<MusicItem>? = musicService
                    ?.songsDao
                    ?.musicItemList

                listData?.let {
                    recyclerView?.setItemAnimator(null)
                    songAdapter?.getPlayingPosition()?.let { position -> songAdapter?.updateItem(position) }
                }
            }
            // This ordinal rebuilds the whole list from the service queue through showSongs.
            5 -> {
                val musicList: ArrayList<MusicItem>? = musicService
                    ?.songsDao
                    ?.musicItemList

                showSongs(musicList)
            }
            0, 1, 2 -> {
                val listData: ArrayList<MusicItem>? = musicService
                    ?.songsDao
                    ?.musicItemList

                listData?.let {
                    recyclerView?.setItemAnimator(null)
                    songAdapter?.getPlayingPosition()?.let { position -> songAdapter?.updateItem(position) }
                }
            }
            else -> {}
        }
    }

    override fun onMenuItemSelected(menuItem1: com.bridelin.jdmusicplayer.dao.MenuItem) {
        // Branches follow the declaration order of MenuActionEnum
        when (menuItem1.actionMenu.ordinal) {
            0 -> {
                lifecycleScope.launch(Dispatchers.IO) {
                    // doFavorite runs on the IO dispatcher. Its result picks the toast on the main
                    // thread: 1 means the song was removed from favourites, 2 means it was added,
                    // and any other value shows no toast. The row is refreshed in every case.
                    val app = AppRepository(application)
                        .doFavorite(menuItem1.musicItem)

                    withContext(Dispatchers.Main) {
                        if (app == 1) {
                            showToast(getString(R.string.remove_this_song_from_favorite_list_successfully))
                        } else if (app == 2) {
                            showToast(getString(R.string.added_this_song_in_favorite_list_successfully))
                        }
                        onPlayingRowChanged(PlayingRowPositionEnum.FAVORITE)
                    }
                }
            }
            // Opens the add-to-playlist dialog for the chosen song.
            1 -> showAddToPlaylistDialog(menuItem1.musicItem)
            2 -> {
                val playlistItem = menuItem1.musicItem
                if (playlistItem != null) {
                    // The playlist name is cleared and the item is saved through the shared view
                    // model. The success toast is shown right away, without waiting for that
                    // update.
                    playlistItem.playListName = ""
                    shareViewModel.updateItem(playlistItem)
                    showToast(getString(R.string.remove_from_playlist) +
                            " " +
                            getString(R.string.alert_title_success))
                }
            }
            3 -> {
                // The call runs in lifecycleScope, so it is cancelled if the activity is destroyed
                // first.
                lifecycleScope.async {
                    musicService?.playNext(menuItem1.musicItem)
                }
            }
            4 -> {
                // Appends the song to the service queue. Nothing happens if the service is not
                // bound.
                musicService?.addToQueue(menuItem1.musicItem)
            }
            5 -> {
                val url = menuItem1.musicItem?.songUri
                val songName = menuItem1.musicItem?.title
                // Shares the song's URI and title through AppUtils. Either value may be null when
                // the menu item has no MusicItem.
                AppUtils.shareAudio(this, url, songName)
            }
            6 -> {
                val title = getString(R.string.are_you_sure)
                val message = getString(R.string.delete_this_song)
                val positiveText = getString(R.string.yes)
                val negativeText = getString(R.string.no)

                // The confirm dialog carries the song as extra data and reports back to this
                // activity, which is where onPositiveBtnClick starts the delete.
                showConfirmDialog(
                    title, message,
                    positiveText, negativeText,
                    true,
                    this, DialogTypeEnum.DELETE_SONG,
                    menuItem1.musicItem
                )
            }
            7 -> {
                // This branch and the next differ only in the permission request code and the mode
                // passed to openIxraLio. Nothing opens until the permission check passes.
                val permissionHelper = PermissionHelper(this, this)
                val hasPermission = permissionHelper.checkPermission(8)
                if (hasPermission) {
                    val musicItem = menuItem1.musicItem
                    if (musicItem != null) {
                        val filePath = musicItem.songRealPath
                        // Uses the song's real file path with mode 2. Branch 8 passes mode 1 and
                        // checks permission request code 9 instead of 8.
                        AppUtils.openIxraLio(this, filePath, 2, false)
                    }
                }
            }
            8 -> {
                val permissionHelper = PermissionHelper(this, this)
                val hasPermission = permissionHelper.checkPermission(9)
                if (hasPermission) {
                    val musicItem = menuItem1.musicItem
                    if (musicItem != null) {
                        val filePath = musicItem.songRealPath
                        AppUtils.openIxraLio(this, filePath, 1, false)
                    }
                }
            }
            else -> {}
        }
    }

    override fun onNeutralBtnClick(dialog: DialogInterface?, dialogType: DialogTypeEnum?) {
        dialog?.dismiss()
    }

    override fun onQueueChanged() {
        // Starts the rotation of the album art whenever the queue changes.
        binding?.albumArt?.startAnimation(rotateAnimation)
    }

    override fun onPlaybackReady() {
        // Ready and stopped both stop the rotation. A pause leaves the animation as it is, because
        // onPlaybackPaused is empty.
        binding?.albumArt?.clearAnimation()
    }

    override fun onPlaybackStopped() {
        binding?.albumArt?.clearAnimation()
    }

    override fun onPlaybackPaused() {
    }

    /**
     * A permission grant starts no action by itself, so the user must choose the equalizer or file
     * action again.
     */
    override fun onPermissionGranted(requestCode: Int) {
    }

    override fun onPlayerBound(player: ExoPlayer, service: PlayerMusicService?) {
        // The list is built from the service queue. If the service or its queue is null, showSongs
        // leaves the current list untouched.
        val musicItems = service?.songsDao?.musicItemList

        showSongs(musicItems)
        updatePlaylistVisibility()
        // The BaseActivity flag decides whether the album art starts spinning right after binding.
        if (BaseActivity.isBindingReady) {
            binding?.albumArt?.startAnimation(rotateAnimation)
        } else {
            binding?.albumArt?.clearAnimation()
        }
        binding?.playerControl?.setPlayer(player)

        // The player is read back from the control view after setPlayer, so the listener attaches
        // to the same instance the controls drive.
        val exoPlayer: ExoPlayer = binding?.playerControl?.player as ExoPlayer
        // Any listener from an earlier binding is removed from its own player first. Without this
        // step, each rebind would stack another listener that writes the preferences.
        playerModeListener?.let { listenedPlayer?.removeListener(it) }
        val modeListener = object : Player.Listener {
            override fun onRepeatModeChanged(repeatMode: Int) {
                // The control's repeat mode is copied onto the player and saved under
                // "repeat_modes": 0 stays 0, 1 stays 1, and 2 or 5 is stored as 2. Any other value
                // changes nothing.
                when (repeatMode) {
                    0 -> {
                        player.repeatMode = 0
                        PreferenceHelper.getEditor(this@PlayerActivity)
                            .putInt("repeat_modes", 0)
                            .apply()
                    }
                    1 -> {
                        player.repeatMode = 1
                        PreferenceHelper.getEditor(this@PlayerActivity)
                            .putInt("repeat_modes", 1)
                            .apply()
                    }
                    2, 5 -> {
                        player.repeatMode = 2
                        PreferenceHelper.getEditor(this@PlayerActivity)
                            .putInt("repeat_modes", 2)
                            .apply()
                    }
                }
            }

            override fun onShuffleModeEnabledChanged(isShuffleModeEnabled: Boolean) {
                // The shuffle toggle is copied onto the player and saved under
                // "is_shuffle_mode_enabe", the key written here.
                player.shuffleModeEnabled = isShuffleModeEnabled
                PreferenceHelper.getEditor(this@PlayerActivity).putBoolean(
                    "is_shuffle_mode_enabe",
                    isShuffleModeEnabled
                ).apply()
            }
        }
        exoPlayer.addListener(modeListener)
        playerModeListener = modeListener
        listenedPlayer = exoPlayer
    }

    override fun end() {
    }

    override fun onDestroy() {
        // Detaches the mode listener from the player it was added to, so the player cannot call
        // into this activity after it is destroyed.
        playerModeListener?.let { listenedPlayer?.removeListener(it) }
        playerModeListener = null
        listenedPlayer = null
        super.onDestroy()
    }

    /**
     * A null list does nothing and keeps the old adapter. Otherwise a new adapter is built on
     * every call, which drops any search filter applied to the previous adapter.
     */
    fun showSongs(listData: ArrayList<MusicItem>?) {
        if (listData != null) {
            val sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
            // The grid preference only changes the layout manager type. The staggered grid has 1
            // span, so songs still appear in a single vertical column.
            val isListAsGrid = sharedPreferences.getBoolean("is_list_as_grid", false)
            songAdapter = BackgroundAdapter()
            recyclerView?.itemAnimator = null

            AppUtils.optimizeRecyclerView(recyclerView)

            val layoutManager = if (isListAsGrid) {
                StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            } else {
                LinearLayoutManager(this)
            }

            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = songAdapter
            // The data is set after the adapter is attached. The playing row is then redrawn so
            // its highlight shows at once.
            songAdapter?.setData(this, listData, this, isListAsGrid, TypeAdapterEnum.PLAYER_ADAPTER)

            songAdapter?.let { adapter ->
                adapter.updateItem(adapter.getPlayingPosition()!!)
            }
        }
    }

    /**
     * Exactly one of the two containers is visible at any time, chosen by hasPendingDelete.
     */
    fun updatePlaylistVisibility() {
        val songsContainer = binding?.songsContainer
        val playlistContainer = binding?.playlistContainer
        if (shareViewModel.hasPendingDelete) {
            songsContainer?.visibility = View.GONE
            playlistContainer?.visibility = View.VISIBLE
        } else {
            songsContainer?.visibility = View.VISIBLE
            playlistContainer?.visibility = View.GONE
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun reloadSongs(activity: PlayerActivity) {
            val shareViewModel = activity.shareViewModel
            shareViewModel.pendingDeleteItem = null
            val uri = activity.musicService?.songsDao?.musicItemList
            activity.showSongs(uri)
        }
    }

}
