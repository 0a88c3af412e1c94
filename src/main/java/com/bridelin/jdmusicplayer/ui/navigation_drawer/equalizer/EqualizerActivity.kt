/*
 * Builds a screen for the player service's audio effects: one seek bar per equalizer band, a
 * preset spinner, and bass boost, 3D reverb and volume inputs that each exist as both a SeekBar
 * and an AnalogController dial. onCreate binds the views and attaches the dial listeners. Once a
 * service arrives through onPlayerBound, or the serviceBound LiveData turns true, buildBandSliders
 * reads the band count and level range from the service's equalizer, creates one row per band,
 * fills the spinner and restores saved bass and reverb values. Menu items only open confirm
 * dialogs. onPositiveBtnClick then saves band progress per preset name as JSON along with bass
 * strength and reverb position, reloads them, or removes them and rebuilds the equalizer. The
 * methods share musicService, bandsContainer, the band range fields and audioManager, so
 * buildBandSliders must run after onCreate has assigned the lateinit views.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.equalizer

import android.content.DialogInterface
import android.media.AudioManager
import android.media.audiofx.PresetReverb
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import preferences.PreferenceHelper

import com.google.android.exoplayer2.ExoPlayer
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.enums.DialogTypeEnum
import com.bridelin.jdmusicplayer.service.PlayerMusicService
import com.bridelin.jdmusicplayer.ui.BaseActivity
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.view_model.ShareViewModel

import app.ui.listeners.EqualizerErrorDialogListener

import equalizer.EqualizerSeekBarListener

import callbacks.BackgroundDialogListener

import databinding.EqualizerLayoutBinding

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.util.ArrayList

/**
 * Handles its own bass, reverb and volume SeekBars through onProgressChanged and receives the
 * confirm-dialog callbacks as a BackgroundDialogListener.
 */
class EqualizerActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener,
    BackgroundDialogListener {
    /**
     * Null until onPlayerBound stores the service; most effect calls below go through ?. and are
     * skipped while it is null.
     */
    var musicService: PlayerMusicService? = null
    lateinit var binding: EqualizerLayoutBinding
    /**
     * Assigned in onCreate; buildBandSliders dereferences it with !!, so that method relies on
     * onCreate having run first.
     */
    var volumeSeekBar: SeekBar? = null
    lateinit var volumeLabel: TextView
    lateinit var bassBoostLabel: TextView
    lateinit var bassBoostSeekBar: SeekBar
    lateinit var reverb3dLabel: TextView
    lateinit var reverb3dSeekBar: SeekBar

    /**
     * Second input for the stream volume, with its own listener in onCreate that converts its step
     * count through convertProgressToVolume.
     */
    var volumeController: AnalogController? = null
    lateinit var bassController: AnalogController
    lateinit var reverbController: AnalogController
    /**
     * Assigned in buildBandSliders before the volume seek bar gets its listener, which is why
     * onProgressChanged can use !! on it.
     */
    @JvmField var audioManager: AudioManager? = null
    /**
     * Stays 0 until buildBandSliders reads the stream maximum, so convertProgressToVolume returns
     * 0 for any dial step before that.
     */
    var maxVolume: Int = 0
    var currentVolume: Int = 0
    var presetSpinner: Spinner? = null
    /**
     * Null until the first buildBandSliders call; the SAVE action skips band levels while it is
     * null.
     */
    var bandsContainer: LinearLayout? = null
    /**
     * Band range in millibels read from the equalizer; each bar's progress is the level minus
     * minBandLevel, so progress 0 is the lowest level.
     */
    var bandCount: Short = 0
    var minBandLevel: Short = 0
    var maxBandLevel: Short = 0
    private lateinit var shareViewModel: ShareViewModel
    var tag: String = EqualizerActivity::class.java.simpleName

    /**
     * The toolbar up arrow takes the same path as the back button before the default handling
     * runs.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Any exception while building the controls, for example from a !! on a value the service does
     * not provide, is logged, shown as a toast and closes the screen.
     */
    override fun onPlayerBound(player: ExoPlayer?, service: PlayerMusicService?) {
        try {
            musicService = service
            buildBandSliders()
        } catch (e1: Exception) {
            e1.printStackTrace()
            logMessage(tag, e1.message.toString())
            val msg = getString(R.string.equalizer_error)
            showToast(msg)
            onBackPressed()
        }
    }

    /**
     * Has three outcomes for the band area. With no equalizer it shows a toast, with a disabled
     * one a non-cancelable error dialog, and with an enabled one it builds the band rows. The
     * volume, bass, reverb and spinner setup after that runs in every case. It can run more than
     * once, from onPlayerBound and from the delayed LiveData task.
     */
    fun buildBandSliders() {
        val playerEqualizer = musicService?.equalizer
        if (playerEqualizer != null) {
            if (playerEqualizer.enabled) {
                // The clear runs on the previous reference: on the first call it is null and
                // nothing is removed, while on later calls the old rows are cleared so they are
                // not doubled.
                bandsContainer?.removeAllViews()
                bandsContainer = binding.aeBandsContainer
                // Controlled bands range, for example: {-1500, 1500} mBand
                bandCount = musicService?.equalizer?.numberOfBands!!
                minBandLevel =
                    musicService?.equalizer?.bandLevelRange!![0]
                maxBandLevel =
                    musicService?.equalizer?.bandLevelRange!![1]

                // The spinner adapter is only set further down in this method, so on a first build
                // this can be null and every bar then starts from the equalizer's live level.
                val preset: Any? = presetSpinner?.selectedItem
                // Holds saved bar progress values for the selected preset name, one per band
                // index; it stays null when there is no saved object or reading it throws
                // JSONException.
                var arrays: JSONArray? = null
                if (preset != null) {
                    val msg = preset.toString()
                    val multiArray =
                        AppUtils.getEqualizerPresetObject(
                            this,
                            msg
                        )
                    try {
                        if (multiArray != null) {
                            arrays = multiArray.getJSONArray(msg)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                // A row for each band
                var band: Short = 0
                while (band < bandCount) {

                    // Band index
                    val finalBand = band as Short
                    val centerBandText = TextView(this@EqualizerActivity)
                    centerBandText.setTextAppearance(this@EqualizerActivity, R.style.theme_font_12)

                    val textViewParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    centerBandText.layoutParams = textViewParams
                    centerBandText.gravity = Gravity.CENTER_HORIZONTAL
                    // getCenterFreq reports milliHertz, so dividing by 1000 gives whole Hz, for
                    // example 60000 becomes "60 Hz".
                    centerBandText.text = "${musicService?.equalizer?.getCenterFreq(finalBand)!! / 1000} Hz"
                    centerBandText.setTextAppearance(this@EqualizerActivity, R.style.white_font_14)
                    bandsContainer?.addView(centerBandText)

                    // Band bar
                    val rowLayout = LinearLayout(this@EqualizerActivity)
                    rowLayout.orientation = LinearLayout.HORIZONTAL

                    // min level text
                    val minBandText = TextView(this@EqualizerActivity)
                    minBandText.setTextAppearance(this@EqualizerActivity, R.style.theme_font_12)
                    val minTextViewParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    minBandText.layoutParams = minTextViewParams
                    // Integer division turns millibels into whole dB, so -1500 is shown as "-15
                    // dB"; the max label below works the same way.
                    minBandText.text = "${minBandLevel / 100} dB"
                    minBandText.setTextAppearance(this@EqualizerActivity, R.style.white_font_14)

                    // max level text
                    val maxBandText = TextView(this@EqualizerActivity)
                    maxBandText.setTextAppearance(this@EqualizerActivity, R.style.theme_font_12)
                    val maxTextViewParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    maxBandText.layoutParams = maxTextViewParams
                    maxBandText.text = "${maxBandLevel / 100} dB"
                    maxBandText.setTextAppearance(this@EqualizerActivity, R.style.white_font_14)

                    // bar holds level range for this band
                    val barLevelParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    // Weight 1 lets the seek bar take the row space not used by the two dB labels.
                    barLevelParams.weight = 1.0f

                    val customSeekBar = SeekBar(this@EqualizerActivity)
                    customSeekBar.progressDrawable =
                        resources.getDrawable(R.drawable.apptheme_scrubber_progress)
                    customSeekBar.thumb = AppCompatResources.getDrawable(
                        this@EqualizerActivity,
                        R.drawable.apptheme_scrubber_control
                    )

                    // band id
                    customSeekBar.id = band.toInt()
                    customSeekBar.layoutParams = barLevelParams
                    // The bar spans the whole level range, for example -1500..1500 gives a max of
                    // 3000.
                    customSeekBar.max = maxBandLevel - minBandLevel

                    val bandLevel: Int

                    // A saved entry is used only when the array reaches this band; bands past the
                    // end of a shorter array fall back to the equalizer's live level.
                    if (arrays != null &&
                        arrays.length() > band
                    ) {
                        // handle saved preset progress here.
                        try {
                            // Saved values are bar progress, not millibels, because SAVE stores
                            // bandSeekBar.progress. The listener is attached only afterwards, so
                            // this assignment reaches no EqualizerSeekBarListener.
                            bandLevel =
                                arrays.getInt(band.toInt())
                            customSeekBar.progress = bandLevel
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        // handle default or normal progress here.

                        customSeekBar.progress =
                            musicService?.equalizer?.getBandLevel(finalBand)!!.toInt() - minBandLevel
                    }

                    customSeekBar.setOnSeekBarChangeListener(
                        EqualizerSeekBarListener(
                            this@EqualizerActivity,
                            finalBand
                        )
                    )
                    val pad = resources.getDimension(R.dimen.padding_5).toInt()
                    rowLayout.setPadding(0, pad, 0, pad)
                    rowLayout.addView(minBandText)
                    rowLayout.addView(customSeekBar)
                    rowLayout.addView(maxBandText)
                    bandsContainer?.addView(rowLayout)
                    musicService?.equalizer?.enabled = true
                    band++
                }
            } else {
                // The equalizer exists but is disabled, so no rows are built and a dialog that
                // cannot be cancelled is shown instead.
                val msg = getString(R.string.your_equalizer_does_not_support_equalizer)
                val iContent = getString(R.string.ok)
                val title = getString(R.string.equalizer_error)
                AppUtils.createAlertDialogBuilder(
                    this@EqualizerActivity,
                )
                    .setMessage(msg)
                    .setTitle(title)
                    .setCancelable(false)
                    .setPositiveButton(iContent, EqualizerErrorDialogListener(this))
                    .show()
            }
        } else {
            // With no equalizer only a toast is shown; the volume, bass and reverb setup below
            // still runs.
            val msg = getString(R.string.please_play_song_for_enable_equalizer)
            showToast(msg)
        }

        // Bass views are hidden when the service has no bass boost, and restoreBassBoost then
        // leaves them untouched.
        if (musicService?.bassBoost == null) {
            bassBoostSeekBar.visibility = View.GONE
            bassBoostLabel.visibility = View.GONE
            bassController.visibility = View.GONE
        }
        // The volume seek bar spans 0..maxVolume of the music stream and starts at the current
        // volume, set before this activity becomes its listener.
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)!!
        currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)!!
        volumeSeekBar!!.max = maxVolume
        volumeSeekBar!!.progress = currentVolume
        volumeSeekBar!!.setOnSeekBarChangeListener(this@EqualizerActivity)
        volumeController?.isActivated = true
        val controller = volumeController
        if (controller != null) {
            // The analog controllers work in 19 steps
            val progress = currentVolume * 19 / maxVolume
            logMessage(tag, "pass progress is $currentVolume")
            logMessage(tag, "get convert progress is $progress")
            controller.setProgress(progress)
        }

        restoreBassBoost()
        if (musicService?.presetReverb == null) {
            reverb3dSeekBar.visibility = View.GONE
            reverb3dLabel.visibility = View.GONE
            reverbController.visibility = View.GONE
        }
        restoreReverb()


        // Preset names are added in index order, so a spinner position equals the preset index
        // that usePreset receives below.
        if (musicService?.equalizer != null) {
            val list: MutableList<String> = ArrayList()
            val number = musicService?.equalizer!!.numberOfPresets
            for (i in 0 until number) {
                list.add(musicService?.equalizer!!.getPresetName(i.toShort()))
            }
            val dataAdapter: ArrayAdapter<String> =
                ArrayAdapter<String>(this, R.layout.spinner_item, list)
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            presetSpinner!!.adapter = dataAdapter
            // Restores the last chosen position, 0 by default, from the preferences file named
            // after the app.
            presetSpinner!!.setSelection(
                getSharedPreferences(getString(R.string.app_name), 0)
                    .getInt("equalizer_position", 0)
            )
        }
        try {
            presetSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    spinnerAdapter: AdapterView<*>?,
                    spinnerView: View?,
                    position: Int,
                    resId: Long,
                ) {
                    // Despite its name, this holds the service's equalizer; nothing happens when
                    // the service has none.
                    val spinner = musicService?.equalizer
                    if (spinner != null) {
                        var preset: Any? = null
                        if (presetSpinner != null) {
                            preset = presetSpinner?.selectedItem
                        }
                        if (preset != null) {
                            val presetName = preset as String
                            // Blank names are not stored, so the saved position and name only
                            // change for a real preset name.
                            if (AppUtils.isNotBlankString(presetName)) {
                                PreferenceHelper.getEditor(this@EqualizerActivity)
                                    .putInt("equalizer_position", position)
                                    .apply()
                                PreferenceHelper.getEditor(this@EqualizerActivity)
                                    .putString("equalizer_preset_name", presetName)
                                    .apply()

                            }
                        }
                        // Saved band levels are put back below; a preset without them is
                        // applied as the device defines it.
                        if (AppUtils.getEqualizerPresetObject(this@EqualizerActivity, preset as String?)
                                ?.has(preset.toString()) != true) {
                            spinner.usePreset(position.toShort())
                        }
                        // The bars have their listeners by now, so progress written here goes
                        // through each band's EqualizerSeekBarListener as a non-user change.
                        restoreBandLevels()
                    }
                }


                override fun onNothingSelected(spinnerAdapter: AdapterView<*>?) {
                }
            }
        } catch (ignored: Exception) {
        }
        bassBoostLabel.setTextAppearance(this@EqualizerActivity, R.style.white_font_14)
        volumeLabel.setTextAppearance(this@EqualizerActivity, R.style.white_font_14)
        reverb3dLabel.setTextAppearance(this@EqualizerActivity, R.style.white_font_14)
    }

    /**
     * Writes the saved progress values for the selected preset name into the band bars. Nothing
     * changes when there is no selection, no saved object, or no entry for that name. Entries with
     * no matching bar id are skipped, and a JSONException is only printed.
     */
    fun restoreBandLevels() {
        if (presetSpinner != null) {
            val selected = presetSpinner?.selectedItem
            if (selected != null) {
                val msg = selected as String
                val multiArray =
                    AppUtils.getEqualizerPresetObject(
                        this,
                        msg
                    )
                try {
                    if (multiArray != null &&
                        multiArray.has(msg)
                    ) {
                        val arrays: JSONArray = multiArray.getJSONArray(msg)
                        // The band seek bars use the band index as their id
                        for (bandIndex in 0 until arrays.length()) {
                            val customSeekBar = findViewById<SeekBar>(bandIndex)
                            if (customSeekBar != null) {
                                customSeekBar.progress = arrays.getInt(bandIndex)
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Scales a dial step (0..19) by about 1000/19 to a bass boost strength of up to 1000,
     * truncating the result. For example, step 10 gives 526.3 and returns 526.
     */
    fun convertProgressToLevel(progress: Int): Short {
        val level = progress * 52.63158f
        logMessage(tag, "pass progress is $progress")
        logMessage(tag, "set convert progress is $level")
        return level.toInt().toShort()
    }

    /**
     * Scales a dial step by about 6/19 onto the reverb positions 0..6 and truncates, so step 10
     * gives 3.157 and returns 3.
     */
    fun convertProgressToStrength(progress: Int): Short {
        val strength = progress * 0.31578946f
        logMessage(tag, "pass progress is $progress")
        logMessage(tag, "set convert progress is $strength")
        return strength.toInt().toShort()
    }

    /**
     * Maps a dial step back to a stream volume, truncating the result. For example, max 15 and
     * step 8 give 15/19*8 = 6.3, so 6. Together with the opposite conversion in buildBandSliders,
     * volume 7 shows as step 8 and comes back as 6.
     */
    fun convertProgressToVolume(progress: Int): Int {
        val volume = (maxVolume.toFloat() / 19 * progress).toInt()
        logMessage(tag, "pass progress is $progress")
        logMessage(tag, "set convert progress is $volume")
        return volume
    }

    /**
     * Binds every view field and attaches the seek bar and dial listeners. buildBandSliders
     * depends on these lateinit fields, so the band rows are only built later, once a service is
     * bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.equalizer)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_equalizer)
        shareViewModel = ViewModelProvider(this)[ShareViewModel::class.java]
        setupActionBar()
        volumeSeekBar = binding.aeVolumeSb
        volumeLabel = binding.aeVolumeLabel
        bassBoostSeekBar = binding.aeBassBoostSb
        bassBoostSeekBar.setOnSeekBarChangeListener(this)
        bassBoostLabel = binding.aeBassBoostLabel
        reverb3dSeekBar = binding.aeReverb3dSb
        reverb3dSeekBar.setOnSeekBarChangeListener(this)
        reverb3dLabel = binding.aeReverb3dLabel
        presetSpinner = binding.aePresetSpinner
        // The back rod and front of all three dials are painted in the controller's default
        // colour.
        val white = AnalogController.DEFAULT_COLOR
        bassController = binding.controllerBass
        bassController.label = getString(R.string.bass)
        bassController.backrod?.setColor(white)
        bassController.front?.setColor(white)
        bassController.invalidate()
        volumeController = binding.controllerVolume
        volumeController?.label = getString(R.string.volume)
        volumeController?.backrod?.setColor(white)
        volumeController?.front?.setColor(white)
        volumeController?.invalidate()
        reverbController = binding.controller3D
        reverbController.label = getString(R.string.three_D)
        reverbController.backrod.setColor(white)
        reverbController.front.setColor(white)
        reverbController.invalidate()
        // Sets the music stream volume with no flags; an exception from setStreamVolume is only
        // logged.
        volumeController?.setOnProgressChangedListener(object : AnalogController.OnProgressChangedListener{
            override fun onProgressChanged(progress: Int) {
                logMessage(
                    tag,
                    "volumeController.setOnProgressChangedListener($progress)"
                )
                val volume = convertProgressToVolume(progress)
                if (volume <= Short.MAX_VALUE) {
                    logMessage(tag, "player().setVolume($volume)")
                    try {
                        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
                    } catch (e: Exception) {
                        logMessage(tag, e.message.toString())
                    }
                }
            }
        })
        // Dial step 0 switches bass boost off and any higher step switches it on with the
        // converted strength. This listener does not move bassBoostSeekBar, which writes to the
        // same effect.
        bassController.setOnProgressChangedListener(object : AnalogController.OnProgressChangedListener{
            override fun onProgressChanged(progress: Int) {
                logMessage(
                    tag,
                    "bassController.setOnProgressChangedListener($progress)"
                )
                val progressLevel: Short =
                    convertProgressToLevel(progress)
                if (progressLevel <= Short.MAX_VALUE && musicService?.bassBoost != null) {
                    logMessage(
                        tag,
                        "musicService.M.setStrength($progressLevel)"
                    )
                    musicService?.bassBoost?.setEnabled(progress > 0)
                    musicService?.bassBoost?.setStrength(progressLevel)
                }
            }
        })
        // The dial step is converted to a reverb position 0..6 and passed to the service's
        // setReverbPreset, and only when the service has a preset reverb.
        reverbController.setOnProgressChangedListener(object : AnalogController.OnProgressChangedListener{
            override fun onProgressChanged(progress: Int) {
                logMessage(
                    tag,
                    "reverbController.setOnProgressChangedListener($progress)"
                )
                val configless =
                    convertProgressToStrength(progress)
                if (configless <= Short.MAX_VALUE && musicService?.presetReverb != null) {
                    logMessage(
                        tag,
                        "musicService.N.setPreset(PresetReverb.PRESET_PLATE)"
                    )
                    musicService?.setReverbPreset(configless)
                }
            }
        })

        // When the bound flag turns true and the service already has an enabled equalizer, the
        // rows are rebuilt after 500 ms on the main looper. Otherwise nothing is scheduled.
        val bindLiveData = shareViewModel.serviceBound

        bindLiveData?.observe(this, { isBind ->
            when (isBind) {
                true -> {
                    val service = musicService?.equalizer
                    if (service != null && service.enabled) {
                        val buildBandSlidersTask = Runnable {
                            buildBandSliders()
                        }
                        Handler(Looper.getMainLooper()).postDelayed(buildBandSlidersTask, 500)
                    }
                }
                else -> {
                }
            }
        })

        AppUtils.saveActivityToFlow(this, "EqualizerActivity")
    }

    /**
     * Inflates the reset, cancel and save actions that onOptionsItemSelected handles.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.equalizer_menu, menu)
        return true
    }

    /**
     * Each action only opens a confirm dialog; the work happens in onPositiveBtnClick for the
     * matching DialogTypeEnum.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item returns true to consume the click; other items go to the default
        // handling.
        when (item.itemId) {
            R.id.em_reset_all -> {
                val title = getString(R.string.are_you_sure)
                val newCategory = getString(R.string.reset_all_settings)
                val msg = getString(R.string.ok)
                val iContent = getString(R.string.cancel)
                showConfirmDialog(
                    title,
                    newCategory,
                    msg,
                    iContent,
                    false,
                    this,
                    DialogTypeEnum.RESET_ALL_EQUALIZER,
                    null
                )
                return true
            }
            R.id.em_cancel -> {
                val title = getString(R.string.are_you_sure)
                val newCategory = getString(R.string.cancel_this_setting)
                val msg = getString(R.string.ok)
                val iContent = getString(R.string.cancel)
                showConfirmDialog(
                    title,
                    newCategory,
                    msg,
                    iContent,
                    false,
                    this,
                    DialogTypeEnum.CANCEL_EQUALIZER,
                    null
                )
                return true
            }
            R.id.em_save -> {
                val title = getString(R.string.are_you_sure)
                val newCategory = getString(R.string.save_this_setting)
                val msg = getString(R.string.ok)
                val iContent = getString(R.string.cancel)
                showConfirmDialog(
                    title,
                    newCategory,
                    msg,
                    iContent,
                    false,
                    this,
                    DialogTypeEnum.SAVE_EQUALIZER,
                    null
                )
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs the confirmed action. SAVE writes bass, reverb and band levels; RESET_ALL clears them
     * and rebuilds the effect; CANCEL reloads the saved values; NOT_SUPPORT (the equalizer error
     * dialog) leaves the screen.
     */
    override fun onPositiveBtnClick(dialogInterface: DialogInterface?, dialogTypeEnum: DialogTypeEnum?, data: Any?) {
        // dialogTypeEnum chooses the action, and types not listed are ignored.
        when (dialogTypeEnum) {
            DialogTypeEnum.SAVE_EQUALIZER -> {
                dialogInterface?.dismiss()
                if (musicService?.bassBoost != null) {
                    // roundedStrength (0..1000) is stored as "bass_progress", the value
                    // restoreBassBoost later puts back on the bass seek bar.
                    val strength: Short = musicService?.bassBoost?.roundedStrength!!
                    val sharedpreference = getSharedPreferences(
                        getString(R.string.app_name), 0
                    )
                    val editor = sharedpreference.edit()
                    editor.putInt("bass_progress", strength.toInt()).apply()
                }
                val service = musicService
                if (service != null) {
                    // Store the reverb preset as its position on the reverb seek bar
                    val currentReverb = service.presetReverb?.preset
                    // The order of these branches defines positions 0..6, the same range
                    // restoreReverb and the reverb controls use. A null or unlisted preset writes
                    // nothing.
                    when (currentReverb) {
                        PresetReverb.PRESET_NONE -> getSharedPreferences(getString(R.string.app_name), 0)
                            .edit().putInt("preset_reverb__three_d", 0).apply()
                        PresetReverb.PRESET_LARGEHALL -> getSharedPreferences(getString(R.string.app_name), 0)
                            .edit().putInt("preset_reverb__three_d", 1).apply()
                        PresetReverb.PRESET_LARGEROOM -> getSharedPreferences(getString(R.string.app_name), 0)
                            .edit().putInt("preset_reverb__three_d", 2).apply()
                        PresetReverb.PRESET_MEDIUMHALL -> getSharedPreferences(getString(R.string.app_name), 0)
                            .edit().putInt("preset_reverb__three_d", 3).apply()
                        PresetReverb.PRESET_MEDIUMROOM -> getSharedPreferences(getString(R.string.app_name), 0)
                            .edit().putInt("preset_reverb__three_d", 4).apply()
                        PresetReverb.PRESET_PLATE -> getSharedPreferences(getString(R.string.app_name), 0)
                            .edit().putInt("preset_reverb__three_d", 5).apply()
                        PresetReverb.PRESET_SMALLROOM -> getSharedPreferences(getString(R.string.app_name), 0)
                            .edit().putInt("preset_reverb__three_d", 6).apply()
                    }
                    AppUtils.log(
                        service.tag,
                        "save reverb is ${getSharedPreferences(getString(R.string.app_name), 0)
                            .getInt("preset_reverb__three_d", 0)}")
                }
                // Only LinearLayout rows contain bars, so the centre-frequency TextViews are
                // skipped. Rows come in band order, so the array index equals the band index that
                // buildBandSliders and restoreBandLevels read back.
                if (bandsContainer != null) {
                    val selectedSpinner = presetSpinner?.selectedItem as String?
                    if (selectedSpinner != null) {
                        val multiArray = JSONArray()
                        for (i in 0 until bandsContainer?.childCount!!) {
                            val child = bandsContainer!!.getChildAt(i)
                            if (child is LinearLayout) {
                                val linearContainer = child as LinearLayout
                                for (bandIndex in 0 until linearContainer.childCount) {
                                    if (linearContainer.getChildAt(bandIndex) is SeekBar) {
                                        val bandSeekBar =
                                            linearContainer.getChildAt(bandIndex) as? SeekBar
                                        if (bandSeekBar != null) {
                                            val progress: Int = bandSeekBar.progress
                                            multiArray.put(progress)
                                            AppUtils.log(tag, "progress is $progress")
                                        }
                                    }
                                }
                            }
                        }
                        // With no rows built, the array is empty and nothing is stored for the
                        // preset.
                        if (multiArray.length() > 0) {
                            val jsonObject = JSONObject()
                            try {
                                jsonObject.put(selectedSpinner, multiArray)
                                AppUtils.updateEqualizerPreset(
                                    this, selectedSpinner, jsonObject
                                )
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            DialogTypeEnum.RESET_ALL_EQUALIZER -> {
                dialogInterface?.dismiss()
                // Throws if no service has been bound yet.
                val service = musicService!!
                // Removes the saved spinner position, preset name, saved band presets, bass
                // strength and reverb position.
                PreferenceHelper.remove(this, "equalizer_position")
                PreferenceHelper.remove(this, "equalizer_preset_name")
                PreferenceHelper.remove(this, "equalizer_presets")
                PreferenceHelper.remove(this, "bass_progress")
                PreferenceHelper.remove(this, "preset_reverb__three_d")
                AppUtils.log(service.tag, "reset Equalizer")
                // Release the current equalizer and create a new one for the same audio session
                val equalizer = service.equalizer
                if (equalizer != null) {
                    equalizer.enabled = false
                    service.equalizer?.release()
                    service.equalizer = null
                    AppUtils.log(service.tag, "audioSessionId ${service.audioSessionId}")
                    service.setEqualizer(service.audioSessionId)
                }
                restoreBandLevels()
                // Setting the seek bar to 0 reaches this activity's onProgressChanged when the
                // value changes, which switches bass boost off and sets its strength to 0.
                if (musicService?.bassBoost != null) {
                    bassBoostSeekBar.progress = 0
                    bassController.isActivated = true
                    bassController.setProgress(0)
                }
                if (musicService?.presetReverb != null) {
                    reverb3dSeekBar.progress = 0
                    reverbController.isActivated = true
                    reverbController.setProgress(0)
                }
                // The screen is recreated so the rows and controls are rebuilt from the reset
                // state.
                AppUtils.recreateActivity(this, false)
            }
            // Reloads the saved bass, reverb and band values into the controls. Bars with no saved
            // entry for the selected preset keep their current progress.
            DialogTypeEnum.CANCEL_EQUALIZER -> {
                dialogInterface?.dismiss()
                restoreBassBoost()
                restoreReverb()
                restoreBandLevels()
            }
            // This is the type used by the unsupported-equalizer dialog, so confirming it leaves
            // the screen.
            DialogTypeEnum.NOT_SUPPORT_EQUALIZER -> {
                dialogInterface?.dismiss()
                onBackPressed()
            }
            else -> {
            }
        }
    }

    /**
     * Dismisses the dialog for the three menu confirmations; other types are ignored.
     */
    override fun onDialogDismissed(dialogInterface: DialogInterface?, dialogTypeEnum: DialogTypeEnum?) {
        when (dialogTypeEnum) {
            DialogTypeEnum.RESET_ALL_EQUALIZER -> dialogInterface?.dismiss()
            DialogTypeEnum.SAVE_EQUALIZER -> dialogInterface?.dismiss()
            DialogTypeEnum.CANCEL_EQUALIZER -> dialogInterface?.dismiss()
            else -> {
            }
        }
    }

    override fun onNeutralBtnClick(dialogInterface: DialogInterface?, dialogTypeEnum: DialogTypeEnum?) {}

    override fun onPause() {
        super.onPause()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    /**
     * One handler serves the bass, reverb and volume seek bars, chosen by view id.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (seekBar.id) {
            R.id.ae_bass_boost_sb -> {
                if (musicService?.bassBoost != null) {
                    musicService?.bassBoost?.setEnabled(progress > 0)
                    // The bar value is used directly as the strength, and any value above 0 keeps
                    // the effect enabled.
                    musicService?.bassBoost?.setStrength(progress.toShort())
                }
            }
            R.id.ae_reverb_3d_sb -> {
                musicService?.setReverbPreset(progress.toShort())
            }
            R.id.ae_volume_sb -> {
                // Flags 0 changes the stream volume without showing the system volume UI.
                audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
            }
        }
    }

    /**
     * Puts the saved reverb position, 0 by default, back on the seek bar and dial. Through
     * onProgressChanged this can also reapply it to the effect. Integer math gives a dial step,
     * for example position 3 gives 57/6 = 9, and position 6 gives 19.
     */
    fun restoreReverb() {
        if (musicService?.presetReverb != null) {
            val sharedPref = PreferenceHelper.getPreferences(this@EqualizerActivity)
            val progress = sharedPref.getInt("preset_reverb__three_d", 0)
            reverb3dSeekBar.progress = progress
            reverbController.isActivated = true
            // Map the 7 reverb positions onto the controller's 19 steps
            val roundedProgress = progress * 19 / 6
            logMessage(tag, "pass progress is $progress")
            logMessage(tag, "get convert progress is $roundedProgress")
            reverbController.setProgress(roundedProgress)
        }
    }

    /**
     * Puts the saved bass strength, 0 by default, back on the seek bar and dial, reapplying it
     * through onProgressChanged when the bar value changes. For example, a saved 526 gives
     * 526*19/1000 = 9 dial steps.
     */
    fun restoreBassBoost() {
        if (musicService?.bassBoost != null) {
            val sharedPref = PreferenceHelper.getPreferences(this@EqualizerActivity)
            val progress = sharedPref.getInt("bass_progress", 0)
            bassBoostSeekBar.progress = progress
            bassController.isActivated = true
            // Map the bass strength (0..1000) onto the controller's 19 steps
            val roundedProgress = progress * 19 / 1000
            logMessage(tag, "pass progress is $progress")
            logMessage(tag, "get convert progress is $roundedProgress")
            bassController.setProgress(roundedProgress)
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
