/*
 * Plays a video in an embedded YouTube player view and lists related items under it, switching
 * videos when an item is tapped. onCreate reads the video id, item type, title and stats from the
 * launch intent, restores the autoplay switch from preferences, initializes the player by hand
 * with a listener and options, and then loads the list. doGetAllItems reads items from the
 * repository database on an IO coroutine and hands them to the adapter on the main thread.
 * playItem rewrites the shared videoId, title and stats fields, loads the new video when a player
 * controller is set, and can reload the list. The stored language is applied in attachBaseContext
 * and, on API 21 to 25, again in applyOverrideConfiguration.
 */
package com.bridelin.jdmusicplayer.alrerel.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.VideoListAdapter
import com.google.gson.Gson
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.ToastEnum
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.Utils
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import databinding.ActivityYtubePlayerBinding
import helpers.ItemIdUtils
import imaging.ImageLoader
import locale.LocaleHelper
import languages.SelectLanguageViewModel
import listeners.ItemClickListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import playerlisteners.YTubeFullscreenListener
import playerlisteners.YTubePlayerListener
import preferences.PreferenceHelper
import app.media.MediaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class AlreRelPlayerActivity : AppCompatActivity(), ItemClickListener<Items> {

    init {
        MutableLiveData<Any>()
    }

    var binding: ActivityYtubePlayerBinding? = null
    var playerView: YouTubePlayerView? = null
    var videoId: String? = null
    var itemType: Int? = null
    var title: String? = null
    var publishedAt: String? = null
    var viewCount: Long? = null
    /**
     * Stays null until something assigns it; while null, playItem only updates the text fields and
     * loads nothing into the player.
     */
    var playerController: YouTubePlayer? = null

    /**
     * Colon-separated ids taken from the "videosIds" extra; doGetAllItems splits them before
     * querying the database.
     */
    var videoIds: String? = null
    var currentMusicItem: MusicItem? = null

    /**
     * Read by backPressedCallback to choose between toggling fullscreen and finishing the
     * activity.
     */
    var isFullScreen = false
    var fullScreenContainer: FrameLayout? = null

    /**
     * controls(1) shows the player's own controls and fullscreen(1) shows its fullscreen button;
     * these options are passed to initialize in onCreate.
     */
    var playerOptions = IFramePlayerOptions.Builder()
        .controls(1)
        .fullscreen(1)
        .build()

    /**
     * In fullscreen, back leaves fullscreen instead of closing the screen.
     */
    val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {

            if (isFullScreen) {
                playerController?.toggleFullscreen()
            } else {
                finish()
            }
        }
    }
    val adapter =
        VideoListAdapter(this)
    var selectedIndex = -1
    var itemList: ArrayList<Items> = ArrayList<Items>()

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // Only on API 21 through 25 is the locale also set on the override configuration; on other
        // versions the wrapped base context alone carries it.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.N_MR1) {
            val lang = SelectLanguageViewModel.getLanguage(this)
            if (AppUtils.isNotBlankString(lang)) {
                val locale = Locale(lang)
                overrideConfiguration?.setLocale(locale)
            }
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }


    override fun attachBaseContext(newBase: Context?) {
        // A blank stored language attaches the base context unchanged; otherwise the base is
        // wrapped by LocaleHelper with that language's Locale.
        var lang = SelectLanguageViewModel.getLanguage(newBase)
        if (AppUtils.isNotBlankString(lang)) {
            val locale = Locale(lang)
            if (newBase != null) {
                super.attachBaseContext(LocaleHelper.wrap(newBase, locale))
            }
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Landscape makes the player fill both dimensions; portrait keeps full width but lets the
        // height wrap; any other orientation leaves the layout params as they are.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerView?.let { view ->
                val params = view.layoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            playerView?.let { view ->
                val params = view.layoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.layoutParams = params
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alrerel_player)

        val actionBar = supportActionBar
        actionBar?.hide()

        binding = DataBindingUtil.setContentView<ActivityYtubePlayerBinding>(this, R.layout.activity_alrerel_player)
        val extras: Bundle? = intent.extras
        // Defaults apply only when extras exist: a missing itemType becomes 101 and a missing
        // count becomes 0; with no extras at all, videoId and itemType stay null and doGetAllItems
        // does nothing.
        videoId = extras?.getString("videoId", "")
        itemType = extras?.getInt("itemType", 101)
        videoIds = extras?.getString("videosIds", "")
        title = extras?.getString("title", "")
        extras?.getString("channelId", "")
        extras?.getString("channelTitle", "")
        publishedAt = extras?.getString("published_at", "")
        viewCount = extras?.getLong("no_of_views", 0)

        // The background image below is loaded from this item, which is null when the extra is
        // absent.
        val musicItemJson = extras?.getString("currentMusicItem", null)
        if (musicItemJson != null) {
            currentMusicItem = Gson().fromJson(musicItemJson, MusicItem::class.java)
        }

        onBackPressedDispatcher.addCallback(backPressedCallback)


        binding?.layoutImage?.ivBackground?.let { ImageLoader.loadBackground(it, this, currentMusicItem) }

        // The same preference key is read here, written by the switch listener, and read again in
        // updateAutoPlayState.
        var autoPlayNextSong =
            PreferenceHelper.getPreferences(this).getBoolean("is_alrerel_next_song_auto_play", false)
        // Passing false makes updateAutoPlayState set the switch from the stored preference, not
        // only the label.
        updateAutoPlayState(autoPlayNextSong, false)
        binding?.switchAutoPlay?.setOnCheckedChangeListener { buttonView, isChecked ->
            updateAutoPlayState(isChecked, true)
            PreferenceHelper.getEditor(this@AlreRelPlayerActivity)
                .putBoolean("is_alrerel_next_song_auto_play", isChecked).apply()
        }

        updateTitleAndStats()
        playerView = binding?.youtubePlayerView
        fullScreenContainer = binding?.flFullScreen
        // Automatic initialization is off, so the initialize call below, with the custom listener
        // and options, is the player's only setup; the lifecycle observer is added afterwards, and
        // the !! throws if the binding has no player view.
        playerView?.enableAutomaticInitialization = false
        playerView?.addFullscreenListener(YTubeFullscreenListener(this))

        playerView?.let { view ->
            val listener = YTubePlayerListener(this@AlreRelPlayerActivity)
            val options = playerOptions
            view.initialize(listener, true, options)
        }
        lifecycle.addObserver(playerView!!)

        var llm = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding?.rvVideos?.layoutManager = llm
        binding?.rvVideos?.adapter = adapter

        doGetAllItems()
    }

    /**
     * Needs both videoId and itemType; videoId is passed as the playlist id. videoIds "a:b:c"
     * gives ["a", "b", "c"] and null gives an empty list, but the intent default "" gives [""],
     * one empty id.
     */
    fun doGetAllItems() {
        videoId?.let { playlistId ->
            itemType?.let { itemsType ->
                GlobalScope.launch(Dispatchers.IO) {
                    val apiService = ApiClient.doGetApiService(this@AlreRelPlayerActivity)
                    val repository = MediaRepository(apiService)
                    val videoIdsList = videoIds?.split(":") ?: emptyList()
                    // A null result ends the coroutine early, so the adapter keeps whatever list
                    // it already shows.
                    val itemsList = repository.getDatabase(this@AlreRelPlayerActivity)
                        .videosDao()
                        .getAllItems(itemsType, playlistId, videoIdsList)
                        ?: return@launch

                    // The list is replaced and handed to the adapter on the main thread.
                    withContext(Dispatchers.Main) {
                        itemList = ArrayList(itemsList)
                        adapter.addItems(itemList, true)
                    }
                }
            }
        }
    }


    override fun onItemClick(view: View, mItem: Items) {
        playItem(mItem, true)
    }


    /**
     * Items with no channelId are ignored without feedback, and a blank id derived from mItem.id
     * shows a toast instead.
     */
    fun playItem(mItem: Items, isMusicSwitching: Boolean) {


        if (mItem.snippet?.channelId != null) {
            val videoIdFromItem = Utils.getVideoId(mItem.id)

            if (videoIdFromItem != null && videoIdFromItem.trim().toString()
                    .isNotEmpty()
            ) {
                // Saving runs on its own IO coroutine and is not awaited, so the player switch
                // below never waits for it.
                GlobalScope.launch(Dispatchers.IO) {
                    val repository = MediaRepository(ApiClient.doGetApiService(this@AlreRelPlayerActivity))
                    repository.saveItem(this@AlreRelPlayerActivity, mItem)
                }
                videoId = videoIdFromItem
                title = mItem.snippet?.title
                mItem.snippet?.channelId
                mItem.snippet?.channelTitle
                publishedAt = mItem.snippet?.publishedAt
                viewCount = mItem.statistics?.viewCount

                // loadVideo starts the new video at 0 seconds; it uses the videoId field that was
                // just replaced.
                if (playerController != null) {
                    videoId?.let { videoId ->
                        playerController?.loadVideo(videoId, 0f)
                    }

                }

                updateTitleAndStats()

                // Reloads the list with the new videoId as the playlist id, still using the
                // earlier itemType and videoIds.
                if (isMusicSwitching) {
                    doGetAllItems()
                }
            } else {
                AppUtils.showToast(
                    this@AlreRelPlayerActivity,
                    "Video id is blank",
                    ToastEnum.LONG
                )
            }
        }
    }

    /**
     * The label follows isAutoPlay. When the call comes from code rather than a click, the switch
     * is set from the preference. If that changes its checked state, the change listener fires,
     * calls back here with isFromOnClick true, and saves the same value.
     */
    fun updateAutoPlayState(isAutoPlay: Boolean, isFromOnClick: Boolean) {
        if (isAutoPlay) {
            binding?.tvAutoPlay?.setText(R.string.autoplay_is_on)
        } else {
            binding?.tvAutoPlay?.setText(R.string.autoplay_is_off)
        }

        if (!isFromOnClick) {
            binding?.switchAutoPlay?.isChecked =
                PreferenceHelper.getPreferences(this).getBoolean(
                    "is_alrerel_next_song_auto_play",
                    false
                )
        }

    }

    /**
     * A null title shows as empty text; ItemIdUtils formats the view count and publish date
     * together.
     */
    fun updateTitleAndStats() {
        binding?.tvTitle?.text = title ?: ""
        binding?.tvStats?.let { ItemIdUtils.setStatsText(it, viewCount, publishedAt) }
    }

}
