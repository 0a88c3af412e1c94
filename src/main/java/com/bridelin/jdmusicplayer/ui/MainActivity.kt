/*
 * Runs the main screen of a music and video player. It builds the navigation drawer, the ad
 * banner, the mini player bar and a fragment host, then sends user actions and background results
 * to the page currently shown. onCreate saves a country code, checks for updates, loads ads and
 * registers LiveData observers on MainActivityViewModel and ShareViewModel, then starts the first
 * media scan once permission code 6 is held. Numeric codes tie the steps together: codes given to
 * PermissionHelper.checkPermission come back through onPermissionGranted, and codes given to
 * startActivityForResult come back through onActivityResult. Player state reaches the bar through
 * the overridden player callbacks, while songsDao holds a queue from onSongsLoaded until a tap
 * hands it to playSongs. getCurrentFragment picks the page that receives menu, back, delete and
 * refresh events.
 */
package com.bridelin.jdmusicplayer.ui

import drawer.DrawerAdapter
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.BackgroundDialogListener
import listeners.DrawerListener
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.DrawerItem
import com.bridelin.jdmusicplayer.dao.MenuItem
import com.bridelin.jdmusicplayer.dao.SongsDao
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.DialogTypeEnum
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum
import com.bridelin.jdmusicplayer.enums.PlayingRowPositionEnum
import com.bridelin.jdmusicplayer.service.PlayerMusicService
import com.bridelin.jdmusicplayer.ui.navigation_drawer.background.BackgroundActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.equalizer.EqualizerActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.language.SelectLanguageActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioSongsActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.theme.SelectThemeActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideoPlayerActivity
import com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.music.LocalMusicFragment
import com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.video.LocalVideoFragment
import com.bridelin.jdmusicplayer.ui.pager.album.AlbumFragment
import com.bridelin.jdmusicplayer.ui.pager.folder.FolderFragment
import com.bridelin.jdmusicplayer.ui.pager.playlist.PlaylistFragment
import com.bridelin.jdmusicplayer.ui.player.PlayerActivity
import com.bridelin.jdmusicplayer.utils.AppApplication
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.utils.MovableFloatingActionButton
import com.bridelin.jdmusicplayer.view_model.ImageViewModel
import com.bridelin.jdmusicplayer.view_model.MainActivityViewModel
import com.bridelin.jdmusicplayer.view_model.ShareViewModel
import com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video.OnlineVideoFragment
import databinding.MainActivityBinding
import databinding.PlayerViewHolder
import kotlin.jvm.internal.Ref
import helpers.AdConfig
import helpers.AppHelper
import helpers.UpdateChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.listeners.FinishDialogClickListener
import app.ui.listeners.InterstitialLoadCallback
import app.ui.listeners.ScreenDataObserver
import app.ui.listeners.MultiCallback
import app.ui.listeners.PassThroughAdListener
import app.ui.listeners.SleepTimerStopListener
import app.ui.listeners.StopAfterSeekBarListener
import app.ui.listeners.TimerOrShuffleClickListener
import app.ui.listeners.UrlDialogClickListener
import app.ui.listeners.ViewActionClickListener
import locale.LocaleHelper
import app.events.db.TaskCallback
import permissions.PermissionHelper
import permissions.PermissionResultListener
import preferences.PreferenceHelper

class MainActivity : BaseActivity(), PermissionResultListener, BackgroundDialogListener, View.OnClickListener,
    DrawerListener, UpdateChecker.Listener {

     val tag = "MainActivity"

     /**
      * The view model is created lazily on first access and scoped to this activity, so it
      * survives rotation. Its firstScanDone, refreshDone and recentMusic LiveData are observed in
      * onCreate, and its scan methods run in lifecycleScope.
      */
     private val mainActivityViewModelDelegate = viewModels<MainActivityViewModel>()
     val mainActivityViewModel: MainActivityViewModel by mainActivityViewModelDelegate

     // shareViewModel is BaseActivity's getShareViewModel() (this activity's ShareViewModel).

     private val dataViewModelDelegate = viewModels<ImageViewModel>()
     /**
      * Holds image picking state: pickImage starts a pick, handleImageResult is called for request
      * codes 1 and 2, and imageUri is what request code 3 saves as the drawer's profile_image.
      */
     val dataViewModel: ImageViewModel by dataViewModelDelegate

    /**
     * Assigned in onCreate by DataBindingUtil.setContentView. Reading it before that throws
     * UninitializedPropertyAccessException, so every view update below depends on onCreate having
     * reached that point.
     */
    lateinit var mBinding: MainActivityBinding

    /**
     * The floating button. Its tint follows the accent color, set in onCreate and again when the
     * theme screen returns with request code 5.
     */
    lateinit var fab: MovableFloatingActionButton

    /**
     * Queue that onSongsLoaded prepares for the bar while nothing is playing. onClick hands it to
     * playSongs when the service has no current item. It stays null until a non-empty recent list
     * arrives.
     */
    var songsDao: SongsDao? = null
    /**
     * Adaptive banner built in onCreate and added to the banner container.
     */
    var adView: AdView? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Passed to applyNavTint when the theme screen returns. This class never assigns it, so it
     * holds null unless it is set elsewhere.
     */
    var bottomNavigationView: BottomNavigationView? = null

    /**
     * Player callbacks this screen does not use. The bar reacts only through onPlayerBound,
     * onPlaybackStopped and onQueueChanged.
     */
    override fun onPlaybackReady() {
    }

    override fun onPlaybackPaused() {
    }

    override fun end() {
    }

    /**
     * Startup order matters. The country code and update check need no views, and the binding must
     * exist before the banner, toolbar and drawer are set up. The observers are registered before
     * the first scan is launched, so that scan's results are not missed.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // An EXIT extra of true closes the screen. finish() only schedules the close, so the rest
        // of the setup below still runs in this call.
        if (intent.getBooleanExtra("EXIT", false)) {
            finish()
        }
        // Portrait is forced on every API level except 26 (Android 8.0), where the requested
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        FirebaseAnalytics.getInstance(this)
        // The listener is set before check(), so onUpdateAvailable below receives the result and
        // shows the update dialog.
        val updateChecker = UpdateChecker.Builder(this)
        updateChecker.listener = this
        updateChecker.check()

        // Save the country code once: from the mobile network, else from the system locale
        if (!LocaleHelper.hasCountryLocale(this)) {
            // Inside run, return@run ends the block once the network country is saved. The locale
            // fallback therefore runs only when there is no telephony service or its country is
            // empty.
            run {
                val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (telephonyManager != null) {
                    // networkCountryIso is the country of the registered mobile network as a
                    // lowercase ISO code, for example "us". It is empty when there is no network,
                    // for example without a SIM.
                    val countryCodeValue: String = telephonyManager.networkCountryIso
                    if (countryCodeValue.isNotEmpty()) {
                        // Stored under country_locale in the private preferences file named after
                        // the app_name string. The fallback below writes the same file and key.
                        getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                            .putString("country_locale", countryCodeValue).apply()
                        return@run
                    }
                }
                val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
                if (locales.size() > 0) {
                    val locale = locales.get(0)
                    if (locale != null) {
                        // Locale.toString joins its parts with underscores. "en_US" gives ["en",
                        // "US"] and saves "US", and "zh_CN_#Hans" saves "CN". A language-only "en"
                        // gives one element and saves nothing. This value keeps the locale's
                        // uppercase country, unlike the lowercase network value.
                        val list = locale.toString().split("_")
                        if (list.size > 1) {
                            getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                                .putString("country_locale", list[1]).apply()
                        }
                    }
                }
            }
        }

        // Inflates activity_main and sets mBinding. Every later view access goes through it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // Mobile Ads is initialized before the banner and interstitial requests below.
        MobileAds.initialize(this)

        val bannerContainer = mBinding.appBarMainLay.contentMainLay.bannerContainer
        adView = AdView(this)
        // Adaptive banner width in dp: the container width, or the screen width before layout
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = bannerContainer.width.toFloat()
        // Worked example: in onCreate the container has not been laid out, so its width is 0 and
        // the screen width is used instead. 1080 px at density 2.625 gives 1080 / 2.625 = 411.4,
        // truncated to 411 dp for the adaptive size.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (adWidthPixels / density).toInt())
        adView?.setAdSize(adSize)
        adView?.adUnitId = "YOUR_BANNER_AD_UNIT_ID"
        bannerContainer.addView(adView)
        val adRequest = AdRequest.Builder().build()
        adView?.loadAd(adRequest)
        adView?.adListener = PassThroughAdListener()

        AppApplication()
        // The interstitial is requested only when AdConfig enables ads and AppHelper allows them
        // for the "PlayerActivity" key. InterstitialLoadCallback receives the outcome of the load.
        val shouldBeShownForPref = AppHelper.isAdAllowed(this, "PlayerActivity")
        if (AdConfig.isAdEnabled(this) && shouldBeShownForPref) {
            val interstitialRequest = AdRequest.Builder().build()
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", interstitialRequest, InterstitialLoadCallback(this))
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Both observers take this activity as LifecycleOwner. They receive values only while it
        // is started and are removed when it is destroyed.
        mainActivityViewModel.firstScanDone.observe(this, ScreenDataObserver(0, this))
        mainActivityViewModel.refreshDone.observe(this, TaskCallback(0, this))

        // Permission code 6 gates the first scan. When it is not yet granted, onPermissionGranted
        // starts the same scan for code 6 after the user grants it. The coroutine is cancelled
        // with the activity's lifecycle.
        if (PermissionHelper(this, this).checkPermission(6)) {
            lifecycleScope.launch {
                mainActivityViewModel.doScanMediaAtFirstTime(this@MainActivity)
            }
        }
        val toolbar = mBinding.appBarMainLay.toolbar
        setSupportActionBar(toolbar)
        // FLAG_TRANSLUCENT_STATUS makes the status bar translucent, so the layout draws beneath
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }


        fab = mBinding.appBarMainLay.contentMainLay.fab
        // Inside run, this is the button, so this@MainActivity is what gets passed to
        // ViewActionClickListener.
        fab.run { setOnClickListener(ViewActionClickListener(0, this@MainActivity)) }
        fab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, getAccentColor()))
        val drawerLayout = mBinding.drawerLayout
        val myRecyclerView = mBinding.menuItemsRecyleView
        myRecyclerView.layoutManager = LinearLayoutManager(this)
        mainActivityViewModel
        // onItemSelected maps positions 1 to 12 to these entries in this order, and position 0 is
        // refreshed whenever profile_image changes. Adding or reordering entries here must be
        // matched there.
        val dataModelList = ArrayList<DrawerItem>()
        dataModelList.add(
            DrawerItem(
                getString(R.string.background), AppCompatResources.getDrawable(this, R.drawable.circle_vector_icon_1),
                AppCompatResources.getDrawable(this, R.drawable.photo_camera)
            )
        )
        dataModelList.add(
            DrawerItem(
                getString(R.string.select_theme_color), AppCompatResources.getDrawable(this, R.drawable.circle_vector_icon_2),
                AppCompatResources.getDrawable(this, R.drawable.color_theme)
            )
        )
        dataModelList.add(
            DrawerItem(
                getString(R.string.select_laguage), AppCompatResources.getDrawable(this, R.drawable.circle_vector_icon_3),
                AppCompatResources.getDrawable(this, R.drawable.language)
            )
        )
        dataModelList.add(DrawerItem(getString(R.string.refresh), AppCompatResources.getDrawable(this, R.drawable.circle_vector_icon), AppCompatResources.getDrawable(this, R.drawable.refresh)))
        dataModelList.add(DrawerItem(getString(R.string.equalizer), AppCompatResources.getDrawable(this, R.drawable.circle_vector_icon_1), AppCompatResources.getDrawable(this, R.drawable.equalizer)))
        dataModelList.add(DrawerItem(getString(R.string.ringtone_maker), AppCompatResources.getDrawable(this, R.drawable.circle_vector_icon_2), AppCompatResources.getDrawable(this, R.drawable.phone)))
        dataModelList.add(DrawerItem(getString(R.string.mp3_cutter), AppCompatResources.getDrawable(this, R.drawable.circle_vector_icon_3), AppCompatResources.getDrawable(this, R.drawable.cutter)))
        dataModelList.add(DrawerItem(getString(R.string.recording), AppCompatResources.getDrawable(this, R.drawable.circle_vector_icon), AppCompatResources.getDrawable(this, R.drawable.microphone)))
        dataModelList.add(DrawerItem(getString(R.string.setting_restore), AppCompatResources.getDrawable(this, R.drawable.circle_vector_icon_1), AppCompatResources.getDrawable(this, R.drawable.restore)))
        dataModelList.add(DrawerItem(getString(R.string.share), AppCompatResources.getDrawable(this, R.drawable.circle_vector_icon_2), AppCompatResources.getDrawable(this, R.drawable.share)))
        dataModelList.add(DrawerItem(getString(R.string.stop_using_timer), AppCompatResources.getDrawable(this, R.drawable.circle_vector_icon_3), AppCompatResources.getDrawable(this, R.drawable.ic_action_timer)))
        dataModelList.add(DrawerItem(getString(R.string.update), AppCompatResources.getDrawable(this, R.drawable.circle_vector_icon), AppCompatResources.getDrawable(this, R.drawable.update)))
        myRecyclerView.adapter = DrawerAdapter(this, dataModelList)
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar, R.string.drawer_open,
            R.string.drawer_close
        )
        // Registering the toggle as a drawer listener animates the toolbar icon as the drawer
        // slides. syncState then sets the icon to match whether the drawer is currently open.
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        // Despite its name, this call colors the player bar, while the line above tints the
        // button.
        updateFabColor()
        val navigationView = mBinding.navView
        navigationView?.getHeaderView(0)?.findViewById<TextView>(R.id.app_name)

        // The bar and its three buttons all go to onClick, which tells them apart by view id.
        mBinding.appBarMainLay.contentMainLay.playerControllLay.setOnClickListener(this)
        mBinding.appBarMainLay.contentMainLay.playerControls.prPlayImg.setOnClickListener(this)
        mBinding.appBarMainLay.contentMainLay.playerControls.prNextImg.setOnClickListener(this)
        mBinding.appBarMainLay.contentMainLay.playerControls.prPrevImg.setOnClickListener(this)

        // Rebinds the drawer's header row so it shows the current profile image.
        mBinding.menuItemsRecyleView.adapter?.notifyItemChanged(0)

        // The songs for the player bar (see onSongsLoaded).
        mainActivityViewModel.recentMusic.observe(this, Observer { list -> onSongsLoaded(this, list) })

        // deleteDone has two observers: MultiCallback and the one below. Of the pages, only
        // LocalMusicFragment reacts; the video pages ignore the delete.
        shareViewModel.deleteDone.observe(this, MultiCallback(0, this))

        shareViewModel.deleteDone.observe(this, Observer {
            shareViewModel.pendingDeleteItem = null
            when (val currentFragment = getCurrentFragment()) {
                is LocalMusicFragment -> currentFragment.onPlayingRowChanged(PlayingRowPositionEnum.DELETE)
                is LocalVideoFragment -> {}
                is OnlineVideoFragment -> {}
            }
        })

        shareViewModel.backupDone.observe(this, Observer { sorted ->
            if (sorted) {
                notifyFragmentUpdate(FragmentUpdateEnum.SORTING)
                // backupDone is reset because LiveData redelivers its last value when an observer
                // becomes active again, for example after rotation. Without the reset, the SORTING
                // update would repeat. Setting false calls this observer again, and that call does
                // nothing.
                shareViewModel.backupDone.value = false
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A new PermissionHelper is built for each result with this activity as its listener, so
        // grants come back through onPermissionGranted.
        PermissionHelper(this, this).onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPermissionGranted(requestCode: Int) {
        // Codes 2, 4, 6, 8 and 9 match the checkPermission calls in this class, and 17 is handled
        // as well. 6 and 17 start the first scan, and 8 and 9 open IxraLioSongsActivity as drawer
        // positions 6 and 7 do. 2 and 4 pick an image as the PROFILE dialog does. Code 16 from the
        // equalizer entry has no branch, so that entry must be tapped again after granting.
        when (requestCode) {
            6 -> {
                lifecycleScope.launch {
                    mainActivityViewModel.doScanMediaAtFirstTime(this@MainActivity)
                }
            }
            8 -> {
                val ixraLioAcitivity = Intent(this, IxraLioSongsActivity::class.java)
                // The value 2 matches drawer position 6 and the value 1 matches position 7, the
                // same extras that onItemSelected sends.
                ixraLioAcitivity.putExtra("arg_mp3_cutter_ringtone", 2)
                startActivity(ixraLioAcitivity)
            }
            9 -> {
                val ixraLioAcitivity = Intent(this, IxraLioSongsActivity::class.java)
                ixraLioAcitivity.putExtra("arg_mp3_cutter_ringtone", 1)
                startActivity(ixraLioAcitivity)
            }
            2 -> {
                dataViewModel.pickImage(1, this)
            }
            4 -> {
                dataViewModel.pickImage(2, this)
            }
            // On API 30 and above, code 17 checks all-files access. Without it, onBackPressed
            // runs, which closes the drawer or leaves the screen. With it, the first scan starts.
            // Below API 30 the code does nothing.
            17 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    onBackPressed()
                } else {
                    lifecycleScope.launch {
                        mainActivityViewModel.doScanMediaAtFirstTime(this@MainActivity)
                    }
                }
            }
        }
    }

    override fun onDialogDismissed(dialog: DialogInterface?, type: DialogTypeEnum?) {
        dialog?.dismiss()
        // The PROFILE dialog's outcomes split here and in the two methods below. This one picks in
        // mode 2 after permission 4, and the positive button picks in mode 1 after permission 2.
        // The neutral button removes the saved profile image.
        when (type) {
            DialogTypeEnum.PROFILE -> {
                if (PermissionHelper(this, this).checkPermission(4)) {
                    dataViewModel.pickImage(2, this)
                }
            }
            DialogTypeEnum.RESET_ALL_SETTING -> {
                dialog?.dismiss()
            }
            else -> {}
        }
    }

    override fun onNeutralBtnClick(dialogInterface: DialogInterface?, dialogTypeEnum: DialogTypeEnum?) {
        dialogInterface?.dismiss()
        if (dialogTypeEnum == DialogTypeEnum.PROFILE) {
            // Removing profile_image and rebinding row 0 makes the drawer header drop the saved
            // image.
            PreferenceHelper.remove(this, "profile_image")
            mBinding.menuItemsRecyleView.adapter?.notifyItemChanged(0)
        }
    }

    override fun onPositiveBtnClick(dialogInterface: DialogInterface?, dialogTypeEnum: DialogTypeEnum?, m: Any?) {
        dialogInterface?.run { dismiss() }
        when(dialogTypeEnum) {
            DialogTypeEnum.DELETE_SONG -> {
                // The item arrives as m and must be a MusicItem, otherwise nothing happens. The
                // delete runs on the IO dispatcher, and its completion is observed through
                // deleteDone.
                if (m is MusicItem) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        shareViewModel.deleteSong(this@MainActivity, m, musicService)
                    }
                }
            }
            DialogTypeEnum.RESET_ALL_SETTING -> {
                dialogInterface?.run { dismiss() }
                // Settings are normally cleared and the app restarted. There is one exception,
                // when picture-in-picture is supported and enabled, the current item is a video,
                // background video play is on and AppHelper allows it. Then the player is stopped
                // and the screen finishes without a restart. The is_video_play_in_bg flag is read
                // before the clear wipes it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && BaseActivity.isPipEnabled) {
                    if (musicService?.currentItem?.isVideoFile == 1) {
                        if (PreferenceHelper.getPreferences(this).getBoolean("is_video_play_in_bg", false)) {
                            if (AppHelper.canPlayInBackground(this@MainActivity)) {
                                // commit() writes the cleared preferences synchronously, so they
                                // are stored before the screen finishes or the app restarts.
                                // apply() would write them later.
                                PreferenceHelper.getPreferences(this).edit().clear().commit()
                                musicService?.stopPlayer()
                                finish()
                                return
                            }
                        }
                    }
                }
                PreferenceHelper.getPreferences(this).edit().clear().commit()
                AppUtils.restartApp(this@MainActivity, true)
            }
            DialogTypeEnum.PROFILE -> {
                val magicInt = 2
                // Code 2 comes back through onPermissionGranted, which picks an image in the same
                // mode 1 when the permission had to be requested first.
                if (PermissionHelper(this, this).checkPermission(magicInt)) {
                    dataViewModel.pickImage(1, this)
                }
            }
            else -> {}
        }
    }

    override fun onItemSelected(position: Int) {
        // Positions 1 to 3 open screens for a result, handled in onActivityResult under codes 4, 5
        // and 6. The other positions act at once. The drawer closes after every position, even one
        // with no branch.
        when (position) {
            1 -> {
                startActivityForResult(Intent(this@MainActivity, BackgroundActivity::class.java), 4)
            }
            2 -> startActivityForResult(Intent(this@MainActivity, SelectThemeActivity::class.java), 5)
            3 -> startActivityForResult(Intent(this@MainActivity, SelectLanguageActivity::class.java), 6)
            4 -> lifecycleScope.launch {
                mainActivityViewModel.doScanMediaOnRefresh(this@MainActivity, false)
            }

            5 -> {
                // The equalizer needs permission 16 and a player in the service. Without a
                // mediaPlayer, only a toast is shown.
                if (PermissionHelper(this, this).checkPermission(16)) {
                    if (musicService?.mediaPlayer != null) {
                        startActivity(Intent(this, EqualizerActivity::class.java))
                    } else {
                        showToast(getString(R.string.please_play_song_for_enable_equalizer))
                    }
                }
            }
            6 -> {
                if (PermissionHelper(this, this).checkPermission(8)) {
                    val ixraLioAcitivity = Intent(this, IxraLioSongsActivity::class.java)
                    ixraLioAcitivity.putExtra("arg_mp3_cutter_ringtone", 2)
                    startActivity(ixraLioAcitivity)
                }
            }
            7 -> {
                if (PermissionHelper(this, this).checkPermission(9)) {
                    val ixraLioAcitivity = Intent(this, IxraLioSongsActivity::class.java)
                    ixraLioAcitivity.putExtra("arg_mp3_cutter_ringtone", 1)
                    startActivity(ixraLioAcitivity)
                }
            }
            8 -> AppUtils.openRecorder(this, null, 1, true)
            // The dialog is tagged RESET_ALL_SETTING, the type that onPositiveBtnClick and
            // onDialogDismissed branch on.
            9 -> showConfirmDialog(getString(R.string.are_you_sure), getString(R.string.setting_restore), getString(R.string.ok), getString(R.string.cancel), false, this, DialogTypeEnum.RESET_ALL_SETTING, null)
            10 -> {
                // The share text is the store page address built from packageName. Both strings
                // pass isValidString before the chooser opens.
                val shareBody = "https://play.google.com/store/apps/details?id=" + packageName
                val shareSubText = packageName
                if (AppUtils.isValidString(shareBody) && AppUtils.isValidString(shareSubText)) {
                    val intent = Intent()
                    intent.run {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, shareBody)
                    }
                    startActivity(
                        Intent.createChooser(
                            intent, getString(R.string.share) + " '" + getString(R.string.app_name) + "' " + getString(R.string.with_friends_and_family)
                        )
                    )
                }
            }
            11 -> {
                val okstr = getString(R.string.ok)
                val cancelstr = getString(R.string.cancel)
                val delstr = getString(R.string.delete)
                val builder = AlertDialog.Builder(this@MainActivity)
                val inflater: LayoutInflater = layoutInflater
                // Builds the sleep timer dialog. Each button is shown with its label only when
                // that label is a valid string, and its divider follows the same rule.
                val dialogLayout = PlayerViewHolder.inflate(inflater)
                val hourPicker = dialogLayout.hrSeekbar
                val setDialog = dialogLayout.continueLayout
                val cancelTimer = dialogLayout.cancelLayout
                val deleteTimer = dialogLayout.unsetLayout
                if (AppUtils.isValidString(okstr)) {
                    setDialog?.run {
                        text = okstr
                        visibility = View.VISIBLE
                    }
                } else {
                    setDialog?.visibility = View.GONE
                }
                if (AppUtils.isValidString(cancelstr)) {
                    cancelTimer?.run {
                        text = cancelstr
                        visibility = View.VISIBLE
                    }

                    dialogLayout.cancelDivider?.visibility = View.VISIBLE
                } else {
                    cancelTimer?.visibility = View.GONE
                    dialogLayout.cancelDivider?.visibility = View.GONE
                }
                if (AppUtils.isValidString(delstr)) {
                    deleteTimer?.run {
                        text = delstr
                        visibility = View.VISIBLE
                    }
                    dialogLayout.unsetDivider?.visibility = View.VISIBLE
                } else {
                    deleteTimer?.visibility = View.GONE
                    dialogLayout.unsetDivider?.visibility = View.GONE
                }
                dialogLayout.headerLayout?.run { setBackgroundColor(resources.getColor(getAccentColor())) }
                // Ref.IntRef and Ref.ObjectRef are mutable boxes. The seek bar listener and the
                // button listeners receive the same boxes, so they share one minutes value, one
                // label and one dialog.
                val hourPickerValue = Ref.IntRef()
                hourPickerValue.element = 1
                hourPicker?.run {
                    // The bar runs from 0 to 240 and starts at 1. With that default, the label is
                    // stop_after, 1 and minutes joined by spaces.
                    max = 240
                    progress = hourPickerValue.element
                }
                val text = Ref.ObjectRef<String?>()
                text.element = getString(R.string.stop_after) + " " + hourPickerValue.element + " " + getString(R.string.minutes)
                dialogLayout.timerText?.run { this.text = text.element }

                val dialogLayoutRef = Ref.ObjectRef<PlayerViewHolder>()
                dialogLayoutRef.element = dialogLayout
                hourPicker?.setOnSeekBarChangeListener(StopAfterSeekBarListener(hourPickerValue, text, this@MainActivity, dialogLayoutRef))

                builder.setView(dialogLayout.root)
                // Not cancelable: back and outside taps do nothing, so the dialog closes only
                // through its three buttons.
                builder.setCancelable(false)
                val dialog = Ref.ObjectRef<AlertDialog?>()
                // show() returns the dialog. It is stored in the box before the button listeners
                // are attached, so they can dismiss it.
                dialog.element = builder.show()

                // OK sets the service's sleep timer to the chosen minutes, Delete cancels it, and
                // Cancel only closes the dialog.
                setDialog?.run { setOnClickListener(TimerOrShuffleClickListener(dialog, this@MainActivity, hourPickerValue, 0)) }

                cancelTimer?.run { setOnClickListener { dialog.element?.dismiss() } }

                deleteTimer?.run { setOnClickListener(SleepTimerStopListener(dialog, this@MainActivity)) }

            }
            12 -> try {
                // The market scheme opens a store app. On a device without one, startActivity
                // throws ActivityNotFoundException and the same page opens over https instead.
                val marketUri = Uri.parse("market://details?id=$packageName")
                val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
                startActivity(marketIntent)
            } catch (anfe: ActivityNotFoundException) {
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        }
        (findViewById<View>(R.id.drawer_layout) as DrawerLayout).closeDrawers()
    }

    fun showPlayerBar() {
        // Shows the toolbar, player bar and floating button together.
        mBinding.appBarMainLay.toolbar.visibility = View.VISIBLE
        mBinding.appBarMainLay.contentMainLay.playerControllLay.visibility = View.VISIBLE
        mBinding.appBarMainLay.contentMainLay.fab.visibility = View.VISIBLE
    }

    fun updateFabColor() {
        // Colors the player bar background, not the floating button. Callers tint the button
        // separately.
        mBinding.appBarMainLay.contentMainLay.playerControllLay.run { setBackgroundColor(resources.getColor(getAccentColor())) }
    }

    override fun onPlayerBound(exoPlayer: ExoPlayer, service: PlayerMusicService?) {
        // getRecentData runs even when service is null. The bar appears only when the service
        // already holds a queue. While playing, the bar shows pause and reveals next and previous.
        // While paused, it shows play and leaves next and previous as they were.
        mainActivityViewModel.getRecentData(this)
        if (service != null && service.songsDao != null) {
            mBinding.appBarMainLay.contentMainLay.playerControllLay.visibility = View.VISIBLE
            if (exoPlayer.playWhenReady) {
                mBinding.appBarMainLay.contentMainLay.playerControls.prPlayImg.setImageResource(R.drawable.ic_pause)
                mBinding.appBarMainLay.contentMainLay.playerControls.prNextImg.visibility = View.VISIBLE
                mBinding.appBarMainLay.contentMainLay.playerControls.prPrevImg.visibility = View.VISIBLE
            } else {
                mBinding.appBarMainLay.contentMainLay.playerControls.prPlayImg.setImageResource(R.drawable.ic_play_arrow)
            }
        }
    }

    override fun onPlaybackStopped() {
        // Only the icon changes; next and previous keep their visibility.
        val icon = mBinding.appBarMainLay.contentMainLay.playerControls.prPlayImg
        icon?.run {
            setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_play_arrow))
        }
    }

    override fun onQueueChanged() {
        // Puts the bar in its playing look: pause icon, with next and previous revealed.
        val icon = mBinding.appBarMainLay.contentMainLay.playerControls.prPlayImg
        icon?.run {
            setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_pause))
        }
        mBinding.appBarMainLay.contentMainLay.playerControls.prNextImg.visibility = View.VISIBLE
        mBinding.appBarMainLay.contentMainLay.playerControls.prPrevImg.visibility = View.VISIBLE
    }

    override fun onUpdateAvailable(version: String?) {
        val builder = AppUtils.createAlertDialogBuilder(this)
        with(builder) {
            setTitle(getString(R.string.new_verstion_available))
            setMessage(getString(R.string.please_update_new_version))
            // version goes to UrlDialogClickListener for the update button, and the cancel button
            // gets FinishDialogClickListener with 0.
            setPositiveButton(getString(R.string.update), UrlDialogClickListener(version, this@MainActivity))
            setNegativeButton(getString(R.string.cancel), FinishDialogClickListener(this@MainActivity, 0))
        }
        val dialog: Dialog = builder.create()
        dialog.show()
    }

    fun refreshFragmentMenu() {
        // For either local page, the options menu is rebuilt, the search view collapses, and its
        // query is cleared without submitting. Other pages are left as they are.
        when (val currentFragment = getCurrentFragment()) {
            is LocalMusicFragment -> {
                currentFragment.apply {
                    getMainActivity().invalidateOptionsMenu()
                    searchMenuItem?.collapseActionView()
                    searchView?.apply {
                        run { setQuery("", false) }
                    }
                }
            }
            is LocalVideoFragment -> {
                currentFragment.apply {
                    getMainActivity().invalidateOptionsMenu()
                    searchMenuItem?.collapseActionView()
                    searchView?.apply {
                        run { setQuery("", false) }
                    }
                }
            }
            is OnlineVideoFragment -> {}
        }
    }

    fun notifyFragmentUpdate(fragmentUpdateEnum: FragmentUpdateEnum) {
        // Sends the update kind to the current page. The two local pages use different method
        // names and both get null as the second argument. Other pages ignore it.
        when (val currentFragment = getCurrentFragment()) {
            is LocalMusicFragment -> currentFragment.updateCurrentFragment(fragmentUpdateEnum, null)
            is LocalVideoFragment -> currentFragment.updateList(fragmentUpdateEnum, null)
            is OnlineVideoFragment -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Request codes: 1 and 2 are image results, 3 is the profile image, 4 background, 5 theme
        // and 6 language. 17 is all-files access and 21 is a pending delete. All but 17 are
        // handled only with RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> dataViewModel.handleImageResult(0, this, intent)
                2 -> dataViewModel.handleImageResult(1, this, intent)
                3 -> {
                    // Saves the chosen image URI as profile_image and rebinds drawer row 0. A null
                    // imageUri leaves everything unchanged.
                    if (dataViewModel.imageUri != null) {
                        val image = dataViewModel.imageUri.toString()
                        PreferenceHelper.getEditor(this).putString("profile_image", image).apply()
                        dataViewModel.isImageChanged = false
                        mBinding.menuItemsRecyleView.adapter?.notifyItemChanged(0)
                    }
                }
                4 -> {
                    // The background screen returned, so the background image and overlay are
                    // reloaded with no music item.
                    loadAlbumArt(mBinding.backgroundImage, mBinding.backgroundOverlay, false, null)
                }
                5 -> {
                    updateFabColor()

                    fab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, getAccentColor()))
                    applyNavTint(bottomNavigationView)
                }
                6 -> {
                    // A new language needs new resources. The screen is finished and started
                    // again, with a fade instead of the default transition.
                    finish()
                    startActivity(Intent(this, MainActivity::class.java))
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                 }
                17 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (Environment.isExternalStorageManager()) {
                            lifecycleScope.launch {
                                mainActivityViewModel.doScanMediaAtFirstTime(this@MainActivity)
                            }
                        }
                    }
                }
                21 -> {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Runs only while a delete is pending. pendingDeleteItem is cleared by the
                        // deleteDone observer in onCreate.
                        shareViewModel.pendingDeleteItem?.let {
                            shareViewModel.removeDeletedSong(this@MainActivity, it, musicService)
                        }
                    }
                }
            }
        } else {
            // Code 17 is also checked on a non-OK result, because the grant is read from
            // Environment.isExternalStorageManager rather than from resultCode. Either way, the
            // scan starts if access is now held.
            if (requestCode == 17) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        lifecycleScope.launch {
                            mainActivityViewModel.doScanMediaAtFirstTime(this@MainActivity)
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        var onbackPressedHanlded = false
        // Back first steps out of an inner list. In LocalMusicFragment, a folder, album or
        // playlist page whose view model flag is set reloads its top list. In LocalVideoFragment,
        // an open folder returns to the folder list. Only when no page handles it does back close
        // an open drawer, or else leave the screen.
        when (val fragment = getCurrentFragment()) {
            is LocalMusicFragment -> {
                when (val pagerFragment = fragment.getCurrentFragment()) {
                    is FolderFragment -> {
                        pagerFragment.viewModel.run {
                            if (ascending) {
                                pagerFragment.loadFolders()
                                onbackPressedHanlded = true
                            }
                        }
                    }
                    is AlbumFragment -> {
                        pagerFragment.viewModel.run {
                            if (isSorted) {
                                pagerFragment.loadFolders()
                                onbackPressedHanlded = true
                            }
                        }
                    }
                    is PlaylistFragment -> {
                        pagerFragment.viewModel.run {
                            if (isLoaded) {
                                pagerFragment.loadFolders()
                                onbackPressedHanlded = true
                            }
                        }
                    }
                }
            }
            is LocalVideoFragment -> {
                fragment.localVideoViewModel.run {
                    if (isFolderOpened) {
                        fragment.loadFolders(false)
                        onbackPressedHanlded = true
                    }
                }
            }
            is OnlineVideoFragment -> {}
        }

        if (!onbackPressedHanlded) {
            val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawers()
            } else {
                super.onBackPressed()
            }
        }
    }

    fun getCurrentFragment(): Fragment? {
        // Returns the first child of the host at cm_fragment_container_view, taken as the page
        // shown. Returns null when the host is missing or has no children.
        val navHostFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.cm_fragment_container_view)
        navHostFragment?.let {
            val list: MutableList<Fragment> = navHostFragment.childFragmentManager.fragments
            if (list.size > 0) {
                return list[0]
            }
        }
        return null
    }

    /** The service's playing-row changes (BaseActivity.activityRefAlt) go to the local music pages. */
    override fun onPlayingRowChanged(playingRowPositionEnum: PlayingRowPositionEnum) {
        (getCurrentFragment() as? LocalMusicFragment)?.onPlayingRowChanged(playingRowPositionEnum)
    }

    override fun onMenuItemSelected(item: MenuItem?) {
        // Only LocalMusicFragment gets menu selections, and a null item is dropped.
        when (val fragment = getCurrentFragment()) {
            is LocalMusicFragment -> {
                item?.let { fragment.onMenuItemSelected(it) }
            }
            is LocalVideoFragment -> {}
            is OnlineVideoFragment -> {}
        }
    }

    override fun onClick(view: View?) {
        view?.run {
            when (id) {
                R.id.player_controll_lay -> {
                    // When playWhenReady is false, a prepared queue exists and the service has no current
                    // item, the tap starts playback instead of opening a player screen.
                    if (player?.playWhenReady == false) {
                        songsDao?.let {
                            if (musicService?.currentItem == null) {
                                playSongs(it)
                                return
                            }
                        }
                    }
                    // With a current item, a video opens VideoPlayerActivity and anything else
                    // opens PlayerActivity. A tap while playing, or with a null player, also
                    // reaches this path.
                    musicService?.currentItem?.let {
                        if (musicService?.currentItem?.isVideoFile == 1) {
                            startActivity(Intent(this@MainActivity, VideoPlayerActivity::class.java))
                            return
                        }
                    }
                    startActivity(Intent(this@MainActivity, PlayerActivity::class.java))
                }

                // Next and previous do nothing when player is null.
                R.id.pr_next_img -> player?.next()

                R.id.pr_play_img -> {
                    // The first tap with no current item starts the prepared queue. Later taps
                    // set playWhenReady to the opposite of its value.
                    songsDao?.let {
                        if (musicService?.currentItem == null) {
                            playSongs(it)
                            return
                        }
                    }

                    if (player?.playWhenReady!!) {
                        player?.playWhenReady = false
                    } else if (!player?.playWhenReady!!) {
                        player?.playWhenReady = true
                    }
                }

                R.id.pr_prev_img -> player?.previous()
            }
        }
    }

    fun playSongs(songsDao: SongsDao) {
        // The queue is set on the service before it is started and bound; if musicService is null,
        // the assignment is skipped. PlayerActivity opens right away, without waiting for the
        // bind.
        musicService?.songsDao = songsDao
        startAndBindService(PlayerMusicService.createIntent(this, true))
        startActivity(Intent(this, PlayerActivity::class.java))
    }

    fun showPopupMenu(view: View, position: Int?, m: MusicItem?, popUpMenuOptionFrom: Boolean) {
        // Dispatchers.Main is not immediate, so the popup is posted to the next main-thread pass
        // even when this is called on the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            showMusicMenuPopup(view, position, m, popUpMenuOptionFrom, this@MainActivity)
        }
    }

    companion object {
        const val ZERO_INDEX = 0

        /** The screen's shared view model (the interstitial callbacks mark a pending delete on it). */
        @JvmStatic
        fun shareViewModelOf(activity: MainActivity): ShareViewModel? = activity.shareViewModel

        /** A song was deleted: nothing is pending any more, and the playing row of the list goes. */
        @JvmStatic
        fun onPlayingRowDelete(activity: MainActivity) {
            activity.shareViewModel.pendingDeleteItem = null
            when (val currentFragment = activity.getCurrentFragment()) {
                is LocalMusicFragment -> currentFragment.onPlayingRowChanged(PlayingRowPositionEnum.DELETE)
                else -> {}
            }
        }

        /** A rescan finished: the loading dialog closes and the lists show the new scan. */
        @JvmStatic
        fun onFlagChanged(activity: MainActivity, isRefreshed: Boolean?) {
            // A null value, as the LiveData holds before its first post, is treated like false.
            if (isRefreshed == true) {
                AppUtils.dismissLoadingDialog()
                activity.notifyFragmentUpdate(FragmentUpdateEnum.SCAN)
            }
        }

        /**
         * The songs for the player bar arrived. A queue starting at index 0 is prepared only while
         * the service has no current item and the list is non-empty. Playback does not start
         * here; a tap on the bar or play button starts it through playSongs. An empty list leaves
         * the bar as it was.
         */
        @JvmStatic
        fun onSongsLoaded(activity: MainActivity, list: ArrayList<MusicItem>) {
            with(activity) {
                if (musicService?.currentItem == null && list.size > 0) {
                    // Example: a rescan delivers [A, B, C] while nothing is current. songsDao
                    // becomes the queue (0, [A, B, C]), the bar binds A, and a tap on play hands
                    // that queue to playSongs. Each such delivery replaces the queue until
                    // something is playing.
                    songsDao = SongsDao(0, list)
                    val musicItem = list[0]
                    mBinding.musicItem = musicItem
                    shareViewModel.pendingItem = musicItem
                    mBinding.appBarMainLay.contentMainLay.playerControllLay.visibility = View.VISIBLE
                    // The screen background is loaded from this song, unlike request 4 in
                    // onActivityResult, which passes no item.
                    loadAlbumArt(mBinding.backgroundImage, mBinding.backgroundOverlay, false, musicItem)
                }
            }
        }
    }
}
