package com.bridelin.jdmusicplayer.ui.navigation_drawer.videos

import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import preferences.PreferenceHelper

import app.music.ui.AdLoadCallback
import app.music.ui.AdViewModel
import app.music.ui.ControllerVisibilityListener
import app.music.ui.SettingsClickListener
import app.music.ui.ShareDataObserver

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.PlayerMenuItem
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.DialogTypeEnum
import com.bridelin.jdmusicplayer.service.PlayerMusicService
import com.bridelin.jdmusicplayer.ui.BaseActivity
import com.bridelin.jdmusicplayer.utils.AppApplication
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.view_model.ShareViewModel

import helpers.AdConfig
import helpers.AppHelper

import java.util.Formatter
import kotlin.math.abs

import n9.RatioClickListener

import callbacks.BackgroundDialogListener
import callbacks.PlayerMenuListener

import ob.ActivityVideoPlayerBinding

import app.ui.listeners.ViewActionClickListener

/**
 * The activity is itself the listener for menu changes, TextureView surface events, seek bar drags
 * and dialog buttons, so all of these callbacks act on the fields below.
 */
class VideoPlayerActivity : BaseActivity(), PlayerMenuListener,
    TextureView.SurfaceTextureListener, SeekBar.OnSeekBarChangeListener, BackgroundDialogListener {
  /**
   * Null until setContentView runs in onCreate, which is why every access goes through a safe
   * call.
   */
  var binding: ActivityVideoPlayerBinding? = null
  var videoViewModel: AdViewModel? = null
  var audioManager: AudioManager? = null
  var videoWindow: Window? = null
  /**
   * Pixel size of the TextureView surface, 0 until onSurfaceTextureAvailable runs; SwipeListener
   * divides swipe distances by these to get seek, volume and brightness steps.
   */
  var surfaceWidth = 0
  var surfaceHeight = 0
  var textureView: TextureView? = null
  var overlayTextView: TextView? = null
  /**
   * True from onStop until the next onResume; onPictureInPictureModeChanged reads it when
   * picture-in-picture ends to decide whether to finish and stop the player.
   */
  var stoppedInBackground = false
  var musicService2: PlayerMusicService? = null
  var popupWindow: PopupWindow? = null
  lateinit var firebaseAnalytics: FirebaseAnalytics
  override fun onPlaybackReady() {}
  override fun onPlaybackPaused() {}
  override fun onPlaybackStopped() {}
  /**
   * Only PLAY_IN_BACKGROUND has an effect here; every other menu item is ignored.
   */
  override fun onMenuItemChanged(menuItem: PlayerMenuItem) {
    when (menuItem) {
      // The setting is saved by BackgroundPlayCheckListener; the settings popup closes.
      PlayerMenuItem.PLAY_IN_BACKGROUND -> popupWindow?.dismiss()
      else -> {}
    }
  }

  override fun onQueueChanged() {}
  override fun end() {}
  /**
   * The title feature and fullscreen flags are set before setContentView, because
   * requestWindowFeature must be called before any content is added to the window.
   */
  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    getWindow()
      .setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
      )
    if (supportActionBar != null) supportActionBar!!.hide()
    binding = DataBindingUtil.setContentView(
      this, com.bridelin.jdmusicplayer.R.layout.activity_video_player
    )
    videoViewModel = ViewModelProvider(this).get(AdViewModel::class.java)
    firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    shareViewModel.playingItems?.observe(
      this,
      ShareDataObserver(0, this)
    )
    shareViewModel.getBackupOfSavedData(this)
    // Each tap flips between sensor portrait and sensor landscape, so the device can still turn
    // within the chosen orientation.
    findViewById<View>(R.id.exo_rotate_button)
      .setOnClickListener(View.OnClickListener {
        // The flag keeps onStop from pausing playback while the activity is recreated
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
          videoViewModel?.isLoadingAd = true
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
        } else {
          videoViewModel?.isLoadingAd = true
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
        }
      })
    findViewById<View>(R.id.exo_ratio)
      ?.setOnClickListener(
        RatioClickListener(1, this)
      )
    findViewById<View>(R.id.exo_setting)
      ?.setOnClickListener(
        SettingsClickListener(0, this)
      )
    findViewById<View>(R.id.exo_back)
      ?.setOnClickListener(
        ViewActionClickListener(1, this)
      )
    binding?.playerView?.setOnTouchListener(gestureListener)
    binding?.playerView?.setControllerVisibilityListener(
      ControllerVisibilityListener(this)
    )
    // isAdShown lives in the ViewModel, so once the picture-in-picture dialog has been shown, a
    // recreated activity returns here and skips both the dialog and the ad load below.
    if ((videoViewModel?.isAdShown)!!) return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getPackageManager().hasSystemFeature(
        PackageManager.FEATURE_PICTURE_IN_PICTURE
      )
    ) {
      // The dialog appears only when the device supports picture-in-picture but the user has
      // turned it off for this app; its positive button opens the system setting.
      if (!isPipAllowed) {
        videoViewModel?.isAdShown = true
        showConfirmDialog(
          getString(com.bridelin.jdmusicplayer.R.string.picture_in_picture_mode),
          getString(com.bridelin.jdmusicplayer.R.string.picture_in_picture_mode_is_disabled_from_setting),
          getString(com.bridelin.jdmusicplayer.R.string.ok),
          getString(com.bridelin.jdmusicplayer.R.string.cancel),
          false,
          this,
          DialogTypeEnum.PIP_MODE,
          null
        )
      }
    }
    AppUtils.saveActivityToFlow(this, "VideoPlayerActivity")
    AppApplication()
    // The interstitial is requested only when ads are enabled globally and this screen is allowed
    // to show one; AdLoadCallback receives the result.
    val adEligible: Boolean = AppHelper.isAdAllowed(this, "VideoPlayerActivity")
    if (AdConfig.isAdEnabled(this) && adEligible) {
      val adRequest: AdRequest =
        AdRequest.Builder()
          .build()
      InterstitialAd.load(
        this,
        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
        adRequest,
        AdLoadCallback(this)
      )
    }
  }

  /**
   * Asks AppOpsManager for this app's uid whether picture-in-picture is permitted; any mode other
   * than MODE_ALLOWED, or a missing service, gives false.
   */
  val isPipAllowed: Boolean
    get() {
      val appOps = getSystemService(Context.APP_OPS_SERVICE)
      return appOps != null && (appOps as AppOpsManager).checkOpNoThrow(
        AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
        getPackageManager().getApplicationInfo(
          getPackageName(),
          PackageManager.GET_META_DATA
        ).uid,
        getPackageName()
      ) == AppOpsManager.MODE_ALLOWED
    }
  /**
   * Reads the platform's config_showNavigationBar resource; if the identifier is not found,
   * getIdentifier returns 0 and the result is false.
   */
  val hasNavigationBar: Boolean
    get() {
      val id: Int = resources.getIdentifier("config_showNavigationBar", "bool", "android")
      return id > 0 && resources.getBoolean(id)
    }

  /**
   * Hides the controller and the system bars; with SYSTEM_UI_FLAG_IMMERSIVE the bars stay hidden
   * until the user swipes from an edge, and the top and bottom control rows get fixed margins.
   */
  fun applyImmersiveLayout() {
    binding?.playerView?.hideController()
    getWindow()
      .getDecorView()
      .setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      )
    val top: LinearLayout =
      findViewById<LinearLayout>(R.id.topLay)
    applyLayoutMargins(top)
    val bottom: LinearLayout =
      findViewById<LinearLayout>(R.id.bottomLay)
    applyLayoutMargins(bottom)
  }

  /**
   * Called once the service's player is available; it keeps the service for stopPlayer, shows the
   * player, and performs the setup that needs the player or measured views.
   */
  override fun onPlayerBound(exoPlayer: ExoPlayer?, service: PlayerMusicService?) {
    musicService2 = service
    binding?.playerView?.setPlayer(exoPlayer)
    val SP: SharedPreferences =
      getSharedPreferences(getString(com.bridelin.jdmusicplayer.R.string.app_name), MODE_PRIVATE)
    // Stored values 0 to 4 pick fit, fixed width, fixed height, fill and zoom, each with a
    // matching ratio button icon; any other value leaves the view's current resize mode and icon.
    when (SP.getInt(
      "resize_modes", 0
    )) {
      0 -> {
        binding?.playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
        val ratioImage: AppCompatImageButton =
          findViewById<AppCompatImageButton>(R.id.exo_ratio)
        ratioImage.setImageDrawable(
          AppCompatResources.getDrawable(
            ratioImage.getContext(),
            com.bridelin.jdmusicplayer.R.drawable.ic_action_portrait
          )
        )
      }

      1 -> {
        binding?.playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)
        val ratioImage: AppCompatImageButton =
          findViewById<AppCompatImageButton>(R.id.exo_ratio)
        ratioImage.setImageDrawable(
          AppCompatResources.getDrawable(
            ratioImage.getContext(),
            com.bridelin.jdmusicplayer.R.drawable.ic_action_landscape
          )
        )
      }

      2 -> {
        binding?.playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT)
        val ratioImage: AppCompatImageButton =
          findViewById<AppCompatImageButton>(R.id.exo_ratio)
        ratioImage.setImageDrawable(
          AppCompatResources.getDrawable(
            ratioImage.getContext(),
            com.bridelin.jdmusicplayer.R.drawable.ic_action_fullscreen
          )
        )
      }

      3 -> {
        binding?.playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL)
        val ratioImage: AppCompatImageButton =
          findViewById<AppCompatImageButton>(R.id.exo_ratio)
        ratioImage.setImageDrawable(
          AppCompatResources.getDrawable(
            ratioImage.getContext(),
            com.bridelin.jdmusicplayer.R.drawable.ic_action_zoom
          )
        )
      }

      4 -> {
        binding?.playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        val ratioImage: AppCompatImageButton =
          findViewById<AppCompatImageButton>(R.id.exo_ratio)
        ratioImage.setImageDrawable(
          AppCompatResources.getDrawable(
            ratioImage.getContext(),
            com.bridelin.jdmusicplayer.R.drawable.ic_action_crop
          )
        )
      }
    }
    val reelname: TextView? = findViewById<TextView>(R.id.exo_title)
    reelname?.setText(currentMusicItem?.title.toString())
    audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
    videoWindow = getWindow()
    textureView = findViewById<TextureView>(R.id.textureview)
    // The listener fires onSurfaceTextureAvailable only when a surface first appears, so if the
    // texture already exists the callback is invoked by hand with the player view's measured size.
    textureView?.setSurfaceTextureListener(this)
    val texture = textureView
    if (texture != null && texture.isAvailable()) {
      val surfaceTexture = texture.getSurfaceTexture()
      if (surfaceTexture != null) {
        onSurfaceTextureAvailable(
          surfaceTexture,
          binding?.playerView?.getMeasuredWidth()!!,
          binding?.playerView?.getMeasuredHeight()!!
        )
      }
    }
    overlayTextView = findViewById<TextView>(R.id.position_textview)
    overlayTextView?.setShadowLayer(3f, 3f, 3f, Color.BLACK)
    val params: WindowManager.LayoutParams? = videoWindow?.getAttributes()
    if (params != null) {
      val SP: SharedPreferences = getSharedPreferences(
        getString(com.bridelin.jdmusicplayer.R.string.app_name),
        MODE_PRIVATE
      )
      // Brightness is stored on a 0 to 90 scale and mapped to the window's 0 to 1 range; the
      // default 70 gives 70 / 90 ≈ 0.78.
      val brightness: Int = SP.getInt("video_player_brightness", 70)
      params.screenBrightness = brightness / 90f
    }
    videoWindow?.setAttributes(params)
    applyImmersiveLayout()
  }

  /**
   * Pauses playback when the activity leaves the screen unless background video play is enabled or
   * isLoadingAd is set by the rotate button for the coming recreation.
   */
  public override fun onStop() {
    super.onStop()
    stoppedInBackground = true
    val isVideoPlayInBg: Boolean = PreferenceHelper.getPreferences(this)
      .getBoolean("is_video_play_in_bg", false)
    val loadingAd: Boolean? = videoViewModel?.isLoadingAd

    /* Keep playing when background play is on or the activity is being recreated after a rotation */
    if (!isVideoPlayInBg && !loadingAd!!) {
      player?.setPlayWhenReady(false)
    }
    // Cleared after each stop so that only the stop caused by that rotation is exempt from
    // pausing.
    videoViewModel?.isLoadingAd = false
  }

  public override fun onResume() {
    super.onResume()
    stoppedInBackground = false
  }

  public override fun onPause() {
    // An open settings popup is closed so it is not left attached to a window that is going away.
    if (popupWindow?.isShowing() == true) popupWindow?.dismiss()
    super.onPause()
  }

  /**
   * The two-argument super method exists only from API 26, so on older releases only the
   * controller toggle below runs.
   */
  public override fun onPictureInPictureModeChanged(
    isInPictureInPictureMode: Boolean, newConfig: Configuration
  ) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }
    val playerView: PlayerView? = binding?.playerView
    // Controls are hidden in the small picture-in-picture window and restored when it returns to
    // full screen.
    if (isInPictureInPictureMode) {
      playerView?.setUseController(false)
    } else {
      playerView?.setUseController(true)
      // Leaving picture-in-picture while the activity is stopped ends the screen and stops the
      // service's player instead of keeping it playing unseen.
      if (stoppedInBackground) {
        finish()
        musicService2?.stopPlayer()
      }
    }
  }

  override fun onBackPressed() {
    // Back enters picture-in-picture only on API 24 and up, with the feature present, binding
    // ready, the current item a video, background play enabled, and picture-in-picture allowed.
    val isPip = Build.VERSION.SDK_INT >= 24 &&
        (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
            isBindingReady) && run {
          val service: PlayerMusicService? = musicService
          val item: MusicItem? = service?.currentItem
          (service != null && item != null) && (item.isVideoFile == 1)
        } &&
        PreferenceHelper.getPreferences(this)
          .getBoolean(
            "is_video_play_in_bg", false
          ) && isPipAllowed
    /*
     * With background video play enabled, back hands over to onUserLeaveHint()
     * to enter picture-in-picture instead of leaving the screen.
     */
    if (isPip) {
      onUserLeaveHint()
    } else {
      super.onBackPressed()
    }
  }

  /**
   * Runs when the user leaves via home or, from onBackPressed, via back; the same API, feature,
   * binding, video-item, preference and permission checks gate entering picture-in-picture.
   */
  public override fun onUserLeaveHint() {
    super.onUserLeaveHint()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getPackageManager().hasSystemFeature(
        PackageManager.FEATURE_PICTURE_IN_PICTURE
      ) && isBindingReady
    ) {
      val service: PlayerMusicService? = musicService
      val item: MusicItem? = service?.currentItem
      val isPlayVideoInBg: Boolean = if (service != null && item != null) item.isVideoFile == 1 else false
      // Despite its name, this flag is true only when the service's current item is marked as a
      // video file.
      if (isPlayVideoInBg) {
        val SP: SharedPreferences =
          getSharedPreferences(getString(com.bridelin.jdmusicplayer.R.string.app_name), MODE_PRIVATE)
        val isPipEnable: Boolean = SP.getBoolean(
          "is_video_play_in_bg", false
        )
        if (isPipEnable) {
          if (isPipAllowed) {
            val playerView: PlayerView? = binding?.playerView
            playerView?.setUseController(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              // Default params are used, so the system chooses the window's aspect ratio and
              // actions.
              val params: PictureInPictureParams = PictureInPictureParams.Builder().build()
              enterPictureInPictureMode(params)
            } else {
              enterPictureInPictureMode()
            }
          }
        }
      }
    }
  }

  override fun onSurfaceTextureAvailable(
    surfaceTexture: SurfaceTexture,
    width: Int, height: Int
  ) {
    // Only the size is kept; SwipeListener uses it to turn finger distances into seek, volume and
    // brightness steps.
    surfaceWidth = width
    surfaceHeight = height
  }

  /**
   * Scales and centers the texture so it keeps the player view's height-to-width ratio; e.g. view
   * 1080x1920 (ratio 1.78) and texture 1000x1000 give desiredHeight 1778 > 1000, so width becomes
   * 1000 / 1.78 ≈ 562, scaleX 0.56, scaleY 1, and a 219-pixel left offset.
   */
  override fun onSurfaceTextureSizeChanged(
    surfaceTexture: SurfaceTexture,
    width: Int, height: Int
  ) {
    val playerView = binding?.playerView
    if (playerView != null) {
      val ratioWH: Double = playerView.getHeight().toDouble() / playerView.getWidth().toDouble()
      var desiredHeight = (width * ratioWH).toInt()
      val desiredWidth: Int
      if (height > desiredHeight) {
        desiredWidth = width
      } else {
        desiredWidth = (height / ratioWH).toInt()
        desiredHeight = height
      }
      val scaleX = desiredWidth.toFloat() / width
      val scaleY = desiredHeight.toFloat() / height
      val postScaleXOffset = (width - desiredWidth) / 2
      val postScaleYOffset = (height - desiredHeight) / 2
      val matrix = Matrix()
      textureView?.getTransform(matrix)
      // setScale replaces the contents read by getTransform, so the final transform is this scale
      // followed by the centering translation.
      matrix.setScale(scaleX, scaleY)
      matrix.postTranslate(postScaleXOffset.toFloat(), postScaleYOffset.toFloat())
      textureView?.setTransform(matrix)
    }
  }

  override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
    // Returning true lets the TextureView release the SurfaceTexture.
    return true
  }

  override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
  override fun onProgressChanged(
    seekBar: SeekBar,
    progress: Int,
    fromUser: Boolean
  ) {
    // Only drags by the user seek; progress is taken as a position in milliseconds and shown in
    // the overlay text.
    if (fromUser) {
      val t = progress.toLong()
      player?.seekTo(t)
      overlayTextView?.setText(Util.getStringForTime(StringBuilder(), Formatter(), t))
    }
  }

  /**
   * The position overlay is visible only while the seek bar is being dragged.
   */
  override fun onStartTrackingTouch(seekBar: SeekBar) {
    overlayTextView?.setVisibility(View.VISIBLE)
  }

  override fun onStopTrackingTouch(seekBar: SeekBar) {
    overlayTextView?.setVisibility(View.GONE)
  }

  /**
   * Created with the activity and attached to the player view in onCreate; as an inner class it
   * reads the activity's window, audio manager and surface size.
   */
  val gestureListener: OnSwipeTouchListener = SwipeListener()

  /**
   * Splits swipes into horizontal seeking and vertical volume or brightness changes; the start
   * values captured in onSwipeStart are the base for each onSwipeMove.
   */
  inner class SwipeListener : OnSwipeTouchListener() {
    val activity: VideoPlayerActivity
      get() = this@VideoPlayerActivity
    var maxVolume = 0
    var startVolume = 0
    var startBrightness = 0
    var maxBrightness = 0
    override fun onTap() {
      // This listener takes every touch of the player view, so a tap shows or hides the controller here.
      val playerView = binding?.playerView
      if (playerView?.isControllerVisible == true) playerView.hideController() else playerView?.showController()
    }

    override fun onSwipeStart(dir: Direction) {
      if (dir == Direction.LEFT || dir == Direction.RIGHT) {
        /*Adjust current playing position*/
        overlayTextView?.setVisibility(View.VISIBLE)
      } else {
        // Brightness is handled on the same 0 to 90 scale as the stored preference, so the
        // window's 0 to 1 value times 90 gives the start point.
        maxBrightness = 90f.toInt()
        val attributes: WindowManager.LayoutParams? = videoWindow?.getAttributes()
        if (attributes != null) {
          startBrightness = (attributes.screenBrightness * maxBrightness).toInt()
        }
        // Without an AudioManager both values fall back to 100, and no volume is actually set
        // since the later call is skipped.
        maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 100
        startVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 100
        overlayTextView?.setVisibility(View.VISIBLE)
      }
    }

    // Both start at -1; seekPosition holds the target time in milliseconds during a horizontal
    // swipe and is set back to -1 during vertical swipes.
    var seekDelta = -1f
    var seekPosition = -1f
    override fun onSwipeMove(
      dir: Direction, distance: Float
    ) {
      if (dir == Direction.LEFT || dir == Direction.RIGHT) {
        val player: Player? = player
        if (player != null) {
          // For durations of 60 ms or less a full-width drag covers the whole duration instead of
          // one minute.
          if (player.getDuration() <= 60) {
            seekDelta = player.getDuration() * distance / surfaceWidth
          } else {
            /* A drag across the full surface width seeks one minute */
            seekDelta = distance * 60000f / surfaceWidth
          }
          // With a 1080-pixel surface, a 540-pixel drag gives 30000 ms, made negative for a left
          // swipe.
          if (dir == Direction.LEFT) {
            seekDelta *= -1f
          }
          // The target is clamped to the range from 0 to the duration, e.g. a -30000 ms swipe at
          // position 10000 ms stops at 0.
          seekPosition = player.currentPosition + seekDelta
          if (seekPosition < 0) {
            seekPosition = 0f
          } else if (seekPosition > player.getDuration()) {
            seekPosition = player.getDuration().toFloat()
          }
          // The delta is recomputed after clamping so the overlay shows the distance actually
          // moved, e.g. 10000 ms rather than 30000 ms in the case above.
          seekDelta = seekPosition - player.currentPosition
          overlayTextView?.setText(
            Util.getStringForTime(StringBuilder(), Formatter(),
              seekPosition.toLong()
            ) + " [" + (if (dir == Direction.LEFT) "-" else "+") + Util.getStringForTime(StringBuilder(), Formatter(),
              abs(seekDelta).toLong()
            ) + ']'
          )
        }
      } else {
        seekPosition = -1f
        var value: Int = -1
        /*
         * left side controls brightness, whereas the right side adjusts
         * the current volume.
         */
        if (downX >= surfaceWidth / 2 || videoWindow == null) {
          // Half the surface height spans the full volume range; e.g. max 15, height 1000 and a
          // 250-pixel swipe give a step of 7.5, cut to 7, so a start of 5 rises to 12, capped at
          // 15.
          val delta = maxVolume * distance / (surfaceHeight.toFloat() / 2)
          if (dir == Direction.DOWN) {
            value = startVolume + -delta.toInt()
          } else {
            value = startVolume + delta.toInt()
          }
          if (value < 0) value = 0 else if (value > maxVolume) value =
            maxVolume
          overlayTextView?.setText(String.format(resources.getString(com.bridelin.jdmusicplayer.R.string.video_volume), value))
          audioManager?.setStreamVolume(
            AudioManager.STREAM_MUSIC, value, 0
          )
        } else {
          if (dir == Direction.DOWN) {
            // Half the surface height spans the full 0 to 90 brightness range, e.g. height 1000
            // and a 250-pixel upward swipe add 45.
            value = startBrightness + -(maxBrightness * distance / (surfaceHeight.toFloat() / 2)).toInt()
          } else value = startBrightness + (maxBrightness * distance / (surfaceHeight.toFloat() / 2)).toInt()
          if (value < 0) value = 0 else if (value > maxBrightness) value =
            maxBrightness
          // The overlay shows the value divided by 6, so the 0 to 90 range appears as 0 to 15.
          overlayTextView?.setText(
            String.format(
              resources.getString(com.bridelin.jdmusicplayer.R.string.brightness),
              value / 6 )
          )
          val attributes: WindowManager.LayoutParams? = videoWindow?.getAttributes()
          // The same value is written to the window and saved, so onPlayerBound restores it the
          // next time the screen opens.
          attributes?.screenBrightness = value.toFloat() / 90f
          videoWindow?.setAttributes(attributes)
          PreferenceHelper.getEditor(this@VideoPlayerActivity).putInt("video_player_brightness", value)
            .apply()
        }
      }
    }
  }

  /**
   * The dialog type is not checked; the positive button always opens the system picture-in-picture
   * settings for this package.
   */
  override fun onPositiveBtnClick(dialog: DialogInterface?, type: DialogTypeEnum?, o: Any?) {
    dialog?.dismiss()
    val PIP_MODE_INTENT: Intent =
      Intent(android.provider.Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS,
          Uri.parse("package:" + getPackageName()))
    startActivity(PIP_MODE_INTENT)
  }

  override fun onDialogDismissed(dialog: DialogInterface?, type: DialogTypeEnum?) {
    dialog?.dismiss()
  }

  override fun onNeutralBtnClick(dialog: DialogInterface?, type: DialogTypeEnum?) {
    dialog?.dismiss()
  }

  companion object {
    const val initialMode: Int = 0

    /**
     * The cast requires the layout's parent to be a RelativeLayout; the 10 margins are raw pixels,
     * not density-scaled.
     */
    @JvmStatic
    fun applyLayoutMargins(layout: LinearLayout) {
      val layoutParams: RelativeLayout.LayoutParams =
        layout.getLayoutParams() as RelativeLayout.LayoutParams
      layoutParams.setMargins(10, 10, 10, 10)
      layout.setLayoutParams(layoutParams)
    }
  }
}
