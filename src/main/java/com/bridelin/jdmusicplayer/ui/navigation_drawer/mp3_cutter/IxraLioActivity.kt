/*
 * Runs the cutter editor screen. onCreate reads the intent extras and binds the controls, then
 * either records on a worker thread through SoundFile.record or decodes the given path through
 * SoundFileLoader; finishOpeningSoundFile then sizes the waveform and places both markers.
 * Touches, flings, marker drags, key moves and zoom all change one shared set of pixel fields
 * (startPos, endPos, offset, offsetGoal, flingVelocity, maxPos), and updateDisplay redraws from
 * them. Playback runs from playStartMsec until playEndMsec or a tap. Saving goes from
 * SaveFileDialog to saveAudio on a worker thread and then to RingtoneSaver on the handler, and
 * permission results route by request code to the follow-up dialogs.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter

import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.ixralio.callbacks.AlarmSetClickListener
import app.ixralio.callbacks.AudioPlayer
import app.ixralio.callbacks.CancelListener
import app.ixralio.callbacks.CutterUiTask
import app.ixralio.callbacks.DefaultRingtoneClickListener
import app.ixralio.callbacks.DelayedViewUpdater
import app.ixralio.callbacks.DialogDismissListener
import app.ixralio.callbacks.ElapsedTextUpdater
import app.ixralio.callbacks.FinishClickListener
import app.ixralio.callbacks.ItemOptionsClickListener
import app.ixralio.callbacks.ProgressMessageHandler
import app.ixralio.callbacks.RingtoneSaver
import app.ixralio.callbacks.RingtoneTypeClickListener
import app.ixralio.callbacks.SaveFileDialog
import app.ixralio.callbacks.SoundFileLoader
import app.ixralio.callbacks.TimeDisplayUpdater
import app.ixralio.callbacks.ZoomAndFocusTask
import app.ui.listeners.FinishDialogClickListener
import app.ui.listeners.ForwardOrPlaylistClickListener
import app.ui.listeners.RewindOrDismissClickListener
import androidx.appcompat.app.AlertDialog
import binding.CutterControls
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.mp3_cutter.MarkerView
import com.bridelin.jdmusicplayer.ui.BaseActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.sound_file.SoundFile
import com.bridelin.jdmusicplayer.utils.AppUtils
import events.EventDispatcher
import events.MetadataReader
import permissions.PermissionResultListener
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The ringtone / mp3 cutter editor. It opens a song (AppUtils.openIxraLio) or records one
 * (AppUtils.openRecorder), shows its waveform with a start and an end marker, plays the part
 * between them, zooms, and saves that part under a name as a ringtone, alarm, notification or
 * music (SaveFileDialog -> saveAudio -> RingtoneSaver); a saved alarm or notification can then be
 * made the default, and a saved ringtone made the default or given to a contact.
 * Positions (startPos, endPos, offset, maxPos) are pixels of the waveform at its zoom level.
 */
class IxraLioActivity : BaseActivity(), PermissionResultListener, MarkerView.MarkerListener,
    WaveformView.WaveformListener {

    /**
     * Set to this in onCreate; reading it before then throws, as it is lateinit.
     */
    lateinit var activity: IxraLioActivity

    /** The kind the cut is saved as: 0 alarm, 1 notification, 2 ringtone, 3 music. */
    @JvmField var featureType = 0

    // Loading a file: the progress dialog's cancel (CancelListener) stops it and finishes.
    @JvmField var keepLoading = false
    @JvmField var loadCancelled = false

    // Recording: goes on while its dialog shows; stop ends it, cancel also finishes.
    @JvmField var isDialogShowing = false
    /**
     * Read by the recording thread after SoundFile.record returns: if it is true, the editor
     * finishes instead of going on to the opened sound.
     */
    @JvmField var isDismissed = false

    /** True while the selection plays. */
    @JvmField var usePlayer = false
    /**
     * Tracks whether the end marker is shown. updateDisplay sets it false and hides the marker
     * when it scrolls off the left edge, and posts DelayedViewUpdater when the marker is back in
     * view while it is false.
     */
    @JvmField var secondMarkerVisible = false
    /**
     * The start marker's counterpart of secondMarkerVisible: updateDisplay clears it when hiding
     * the start marker, and posts CutterUiTask while it is false and the marker is in view again.
     */
    @JvmField var isFadeFinished = false
    /** Set from the starter: after saving, hand the saved uri back and finish. */
    @JvmField var finishAfterSave = false
    /**
     * Handed to chooseContact when permission request 13 succeeds.
     */
    @JvmField var savedUri: Uri? = null

    /**
     * Created by the recording thread from the recorded sound; onDestroy stops it and releases its
     * AudioTrack.
     */
    @JvmField var audioPlayer: AudioPlayer? = null
    @JvmField var soundFile: SoundFile? = null
    @JvmField var inputFile: File? = null
    @JvmField var progressDialog: ProgressDialog? = null
    /**
     * Bound to the main looper, so worker threads post their UI work through it.
     */
    @JvmField var handler: Handler? = null
    @JvmField var errorMessage: String? = null

    /**
     * Both bounds are set by onPlay. updateDisplay stops playback once the position reaches
     * playEndMsec, and a tap while playing seeks only inside [playStartMsec, playEndMsec).
     */
    @JvmField var playStartMsec = 0
    @JvmField var playEndMsec = 0
    @JvmField var startMarker: MarkerView? = null
    @JvmField var endMarker: MarkerView? = null
    @JvmField var waveformView: WaveformView? = null
    /**
     * Screen density. It scales the 10 dp marker insets and the waveform heights; for example, at
     * 2.0 each inset is 20 px.
     */
    @JvmField var displayDensity = 1.0f

    @JvmField var controls: CutterControls? = null
    /** The status line's text (caption, or the last error). */
    @JvmField var statusMessage: String? = null
    /** Seconds recorded so far, shown in timeText. */
    @JvmField var timeSeconds = 0.0
    @JvmField var timeText: TextView? = null
    @JvmField var fileTitle: String? = null
    @JvmField var lastProgressUpdateTime = 0L

    private var recordDialog: AlertDialog? = null
    /**
     * Throttles progress-dialog updates while loading to at most one every 100 ms.
     */
    private var loadingLastUpdateTime = 0L
    private var filePath: String? = null
    /**
     * Only chooses the title: 1 gives the mp3 cutter title, and any other value gives the ringtone
     * maker title.
     */
    private var cutterMode = 0
    private var caption = ""
    /**
     * True between a marker key move and its release or refocus; while it is true, waveformDraw
     * does not redraw just to ease offset toward offsetGoal.
     */
    private var keyDown = false
    /**
     * Measured waveform width in pixels, refreshed by updateDisplay and waveformDraw. Subtracting
     * half of it from a position centres that position on screen.
     */
    private var width = 0
    /**
     * Last waveform pixel at the current zoom. trap, the fling clamp and the scroll-goal clamp all
     * bound against it.
     */
    private var maxPos = 0
    /**
     * Marker positions in waveform pixels. Every marker handler here clamps them so that startPos
     * never passes endPos.
     */
    private var startPos = 0
    private var endPos = 0
    /**
     * Scroll position: the waveform pixel at the view's left edge.
     */
    private var offset = 0
    /**
     * Scroll target. While not dragging or flinging, each updateDisplay call moves offset about a
     * tenth of the way toward it.
     */
    private var offsetGoal = 0
    /**
     * Set from a fling and decayed by 80 on each updateDisplay call, while offset moves by a
     * thirtieth of it. For example, 800 scrolls 26 px, then 24, and so on, and stops after ten
     * calls.
     */
    private var flingVelocity = 0
    /**
     * While true, offset follows the finger only: easing is skipped and setOffsetGoalNoUpdate
     * ignores new goals.
     */
    private var touchDragging = false
    /**
     * The drag handlers compute from these press-time values plus the total finger movement,
     * rather than from per-move increments.
     */
    private var touchStart = 0f
    private var touchInitialOffset = 0
    private var touchInitialStartPos = 0
    private var touchInitialEndPos = 0
    /**
     * Press time, compared in waveformTouchEnd against the 300 ms tap limit.
     */
    private var waveformTouchStartMsec = 0L
    /**
     * Inset of the start marker from the waveform top, and of the end marker from its bottom.
     */
    private var markerTopOffset = 0
    private var markerBottomOffset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        handler = Handler(Looper.getMainLooper())

        filePath = intent.getStringExtra(ARG_FILE_PATH)
        // A missing extra gives 0, which selects the ringtone maker title below.
        cutterMode = intent.getIntExtra(ARG_CUTTER_MODE, 0)
        finishAfterSave = intent.getBooleanExtra(ARG_FINISH_AFTER_SAVE, false)
        // When recording is asked for, it takes precedence over any file path.
        val recording = intent.getBooleanExtra(ARG_RECORD, false)

        setContentView(R.layout.activity_ixralio_editor)
        setupActionBar()
        title = getString(
            when {
                recording -> R.string.cutter_recorder_title
                cutterMode == 1 -> R.string.cutter_mp3_cutter_title
                else -> R.string.cutter_ringtone_maker_title
            }
        )

        displayDensity = resources.displayMetrics.density
        // For example, a density of 2.75 gives (10 * 2.75).toInt() = 27 px.
        markerTopOffset = (10 * displayDensity).toInt()
        markerBottomOffset = (10 * displayDensity).toInt()

        // The views must exist before loading starts, because finishOpeningSoundFile and
        // updateDisplay return early without them.
        loadGui()

        // With neither a recording nor a path, no sound is set, so updateDisplay draws nothing.
        if (recording) {
            recordAudio()
        } else if (filePath != null) {
            loadFromFile()
        }
    }

    override fun handleBackNavigation(): Boolean {
        onBackPressed()
        return super.handleBackNavigation()
    }

    override fun onDestroy() {
        // Clearing keepLoading makes the load progress listener return false, and clearing
        // isDialogShowing clears the flag the recording runs on, so both workers are told to stop
        // before the views go away.
        keepLoading = false
        isDialogShowing = false
        progressDialog?.dismiss()
        recordDialog?.dismiss()
        audioPlayer?.let {
            it.stop()
            // The track is released after stop, and the field is nulled so later callbacks skip
            // playback.
            it.audioTrack.release()
        }
        audioPlayer = null
        super.onDestroy()
    }

    private fun loadGui() {
        controls = CutterControls.bind(window.decorView)
        val waveform = findViewById<WaveformView>(R.id.cutter_waveform)
        waveform.setListener(this)
        waveformView = waveform

        startMarker = findViewById<MarkerView>(R.id.cutter_start_marker).also {
            it.setListener(this)
            it.alpha = 1.0f
            it.isFocusable = true
            it.isFocusableInTouchMode = true
        }
        // Marks the start marker as shown, in line with its alpha of 1; updateDisplay compares
        // against this flag.
        isFadeFinished = true
        endMarker = findViewById<MarkerView>(R.id.cutter_end_marker).also {
            it.setListener(this)
            it.alpha = 1.0f
            it.isFocusable = true
            it.isFocusableInTouchMode = true
        }
        secondMarkerVisible = true

        controls?.let { c ->
            c.playButton.setOnClickListener { onPlay(startPos) }
            c.rewindButton.setOnClickListener(RewindOrDismissClickListener(1, this))
            c.forwardButton.setOnClickListener(ForwardOrPlaylistClickListener(1, this))
            c.zoomInButton.setOnClickListener { waveformZoomIn() }
            c.zoomOutButton.setOnClickListener { waveformZoomOut() }
            c.saveButton.setOnClickListener { onSave() }
            // Only while playing: the start marker jumps to the playback position, is held at or
            // below endPos, and playback stops. For example, at 4000 ms the marker goes to
            // millisecsToPixels(4000), or to endPos if that lies before it.
            c.markStartButton.setOnClickListener {
                if (usePlayer) {
                    startPos = waveformView!!.millisecsToPixels(audioPlayer!!.getPositionMs())
                    if (startPos > endPos) {
                        startPos = endPos
                    }
                    updateDisplay()
                    handlePlaybackEnd()
                }
            }
            // The same for the end marker, held at or above startPos.
            c.markEndButton.setOnClickListener {
                if (usePlayer) {
                    endPos = waveformView!!.millisecsToPixels(audioPlayer!!.getPositionMs())
                    if (endPos < startPos) {
                        endPos = startPos
                    }
                    updateDisplay()
                    handlePlaybackEnd()
                }
            }
        }
        // Shows the play label and background, since usePlayer is still false.
        enableDisableButtons()
    }

    /** Decodes the chosen file on SoundFileLoader's thread behind a progress dialog. */
    private fun loadFromFile() {
        // Only called when filePath is non-null.
        val file = File(filePath!!)
        inputFile = file
        fileTitle = file.nameWithoutExtension
        loadingLastUpdateTime = getCurrentTimeMillis()
        keepLoading = true
        loadCancelled = false
        progressDialog = ProgressDialog(this).apply {
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            setTitle(R.string.cutter_progress_loading)
            setCancelable(true)
            setOnCancelListener(CancelListener(this@IxraLioActivity))
            show()
        }
        // Called with the decoded fraction. It updates the bar at most every 100 ms; with max 100
        // and fraction 0.437, progress becomes 43. Its return value keepLoading tells SoundFile
        // whether to go on, so cancel and onDestroy stop decoding through it.
        val listener = SoundFile.ProgressListener { fraction ->
            val now = getCurrentTimeMillis()
            if (now - loadingLastUpdateTime > 100) {
                progressDialog?.let { it.progress = (it.max * fraction).toInt() }
                loadingLastUpdateTime = now
            }
            keepLoading
        }
        // Decoding runs on SoundFileLoader's thread with this listener attached.
        SoundFileLoader(this, listener).start()
    }

    /**
     * Records from the microphone while the recording dialog shows; its timer shows the seconds
     * (EventDispatcher reports them through TimeDisplayUpdater).
     */
    private fun recordAudio() {
        fileTitle = getString(R.string.cutter_recording_file_title)
        // Set before the thread starts, so the recording runs until stop or cancel clears it.
        isDialogShowing = true
        isDismissed = false
        timeSeconds = 0.0
        lastProgressUpdateTime = getCurrentTimeMillis()
        val timer = TextView(this)
        timer.gravity = Gravity.CENTER
        timer.textSize = 32f
        timer.text = "0:00.00"
        timeText = timer
        // The dialog cannot be cancelled, so only its cancel and stop buttons end the recording.
        recordDialog = AppUtils.createAlertDialogBuilder(this)
            .setTitle(R.string.cutter_progress_recording)
            .setView(timer)
            .setCancelable(false)
            .setNegativeButton(R.string.cutter_cancel, DialogDismissListener(this, 1))
            .setPositiveButton(R.string.cutter_stop, AlarmSetClickListener(this, 1))
            .show()
        val listener = EventDispatcher(0, this)
        Thread {
            try {
                // Blocks this worker thread until the recording ends; the listener receives its
                // progress events.
                val recorded = SoundFile.record(listener)
                soundFile = recorded
                // A null result means no sound was recorded: the dialog is closed, CutterUiTask
                // runs on the main thread, and nothing else happens.
                if (recorded == null) {
                    recordDialog?.dismiss()
                    handler!!.post(CutterUiTask(this, 1))
                    return@Thread
                }
                audioPlayer = AudioPlayer(recorded, player)
            } catch (e: Exception) {
                recordDialog?.dismiss()
                e.printStackTrace()
                statusMessage = e.toString()
                runOnUiThread(ElapsedTextUpdater(this, 0))
                handler!!.post { showRecordError(e, resources.getText(R.string.record_error)) }
                return@Thread
            }
            recordDialog?.dismiss()
            // isDismissed is the cancel path: finish without opening the recording.
            if (isDismissed) {
                finish()
            } else {
                handler!!.post(ItemOptionsClickListener(this, 5))
            }
        }.start()
    }

    /** After loading or recording: waveform, markers at 0 and 15 s, caption. */
    fun finishOpeningSoundFile() {
        // Without a sound or a waveform view there is nothing to show, so this returns at once.
        val sound = soundFile ?: return
        val waveform = waveformView ?: return
        audioPlayer?.listener = MetadataReader(this)
        waveform.setSoundFile(sound)
        // Heights are scaled by density so the waveform fills the same physical height on any
        // screen.
        waveform.updateHeights(displayDensity)
        maxPos = waveform.maxPos()
        touchDragging = false
        offset = 0
        offsetGoal = 0
        flingVelocity = 0
        // The default selection is the first 15 seconds. For example, an 8-second clip gives an
        // endPos beyond maxPos, which is cut back to maxPos, so the whole clip is selected.
        startPos = waveform.secondsToPixels(0.0)
        endPos = waveform.secondsToPixels(15.0)
        if (endPos > maxPos) {
            endPos = maxPos
        }
        // For example, a 44100 Hz, 128 kbps file gives "<type>, 44100 Hz, 128 kbps, 213.45 "
        // followed by the seconds label, with 213.45 being maxPos formatted by formatTime.
        caption = sound.fileType + ", " + sound.sampleRate + " Hz, " + sound.avgBitrateKbps + " kbps, " +
            formatTime(maxPos) + " " + getString(R.string.cutter_time_seconds)
        statusMessage = caption
        runOnUiThread(ElapsedTextUpdater(this, 1))
        // Focus on the start marker and draw at the zoom level the waveform chose.
        handler!!.postDelayed(ZoomAndFocusTask(this, waveform.zoomLevel), 100)
        updateDisplay()
    }

    /**
     * Synchronized on the activity with onPlay and handlePlaybackEnd, so a redraw and a playback
     * start or stop never interleave on the shared position fields.
     */
    @Synchronized
    fun updateDisplay() {
        val waveform = waveformView ?: return
        val start = startMarker ?: return
        val end = endMarker ?: return
        // Nothing can be placed before a sound is set on the waveform.
        if (!waveform.hasSoundFile()) {
            return
        }
        width = waveform.measuredWidth
        // While playing, the scroll goal follows the cursor so that it stays centred. For example,
        // a width of 1080 and a cursor at 3000 px give a goal of 2460. Reaching playEndMsec stops
        // playback.
        if (usePlayer) {
            val now = audioPlayer!!.getPositionMs()
            val frames = waveform.millisecsToPixels(now)
            waveform.setPlayback(frames)
            setOffsetGoalNoUpdate(frames - width / 2)
            if (now >= playEndMsec) {
                handlePlaybackEnd()
            }
        }

        if (!touchDragging) {
            val offsetDelta: Int
            if (flingVelocity != 0) {
                // Fling step: a thirtieth of the velocity per call, with the velocity brought 80
                // closer to zero each time and zeroed once it is within 80.
                offsetDelta = flingVelocity / 30
                flingVelocity = when {
                    flingVelocity > 80 -> flingVelocity - 80
                    flingVelocity < -80 -> flingVelocity + 80
                    else -> 0
                }
                offset += offsetDelta
                // A fling stops dead at either end, and offsetGoal is set to where it stopped so
                // that easing does not pull back.
                if (offset + width / 2 > maxPos) {
                    offset = maxPos - width / 2
                    flingVelocity = 0
                }
                if (offset < 0) {
                    offset = 0
                    flingVelocity = 0
                }
                offsetGoal = offset
            } else {
                // Easing: a tenth of the gap per call, but at least 1 px. A gap of 250 moves 25, a
                // gap of 15 moves 1, and a gap of 7 moves 1.
                var delta = offsetGoal - offset
                delta = when {
                    delta > 10 -> delta / 10
                    delta > 0 -> 1
                    delta < -10 -> delta / 10
                    delta < 0 -> -1
                    else -> 0
                }
                offset += delta
            }
        }

        waveform.setParameters(startPos, endPos, offset)
        waveform.invalidate()

        // Each marker stands centred on its position; one scrolled out of sight is hidden.
        var startX = startPos - offset - start.width / 2
        if (startX + start.width >= 0) {
            if (!isFadeFinished) {
                handler!!.postDelayed(CutterUiTask(this, 0), 0)
            }
        } else {
            // Entirely off the left edge: the marker is hidden at once through alpha 0 and parked
            // at x 0.
            if (isFadeFinished) {
                start.alpha = 0f
                isFadeFinished = false
            }
            startX = 0
        }
        var endX = endPos - offset - end.width / 2
        if (endX + end.width >= 0) {
            if (!secondMarkerVisible) {
                handler!!.postDelayed(DelayedViewUpdater(this, 0), 0)
            }
        } else {
            if (secondMarkerVisible) {
                end.alpha = 0f
                secondMarkerVisible = false
            }
            endX = 0
        }
        start.layoutParams = markerParams(startX, markerTopOffset)
        // The end marker sits at the bottom. markerParams turns a negative y from a short view
        // into 0.
        end.layoutParams = markerParams(endX, waveform.measuredHeight - end.height - markerBottomOffset)

        controls?.let {
            it.startText.text = formatTime(startPos)
            it.endText.text = formatTime(endPos)
        }
    }

    /**
     * Places a marker absolutely through margins from the top-start corner. x may be negative down
     * to minus the marker width, letting it stick out past the left edge.
     */
    private fun markerParams(x: Int, y: Int): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.TOP or Gravity.START
        params.leftMargin = x
        params.topMargin = if (y < 0) 0 else y
        return params
    }

    private fun enableDisableButtons() {
        // Only the play button changes: its text and background follow usePlayer.
        controls?.playButton?.let {
            if (usePlayer) {
                it.setText(R.string.cutter_pause)
                it.setBackgroundResource(R.drawable.cutter_pause_button)
            } else {
                it.setText(R.string.cutter_play)
                it.setBackgroundResource(R.drawable.cutter_play_button)
            }
        }
    }

    /** Plays from startPosition to the end marker (or on to the end when it starts past it). */
    @Synchronized
    private fun onPlay(startPosition: Int) {
        // A second press while playing stops instead of restarting.
        if (usePlayer) {
            handlePlaybackEnd()
            return
        }
        val player = audioPlayer ?: return
        val waveform = waveformView ?: return
        try {
            playStartMsec = waveform.pixelsToMillisecs(startPosition)
            // The end depends on where playback starts. Before the start marker, it plays up to
            // the start marker; past the end marker, it plays to the end of the sound; otherwise
            // it plays to the end marker.
            playEndMsec = when {
                startPosition < startPos -> waveform.pixelsToMillisecs(startPos)
                startPosition > endPos -> waveform.pixelsToMillisecs(maxPos)
                else -> waveform.pixelsToMillisecs(endPos)
            }
            player.seekTo(playStartMsec)
            player.play()
            usePlayer = true
            updateDisplay()
            enableDisableButtons()
        } catch (e: Exception) {
            showErrorMessage(R.string.cutter_play_error, e)
        }
    }

    /** Stops the playback (at the end marker, the end of the sound, or on a tap). */
    @Synchronized
    fun handlePlaybackEnd() {
        audioPlayer?.let {
            if (it.isPlaying()) {
                it.stop()
            }
        }
        // Clears the cursor drawn by the waveform; updateDisplay sets it again only while
        // usePlayer is true.
        waveformView?.setPlayback(-1)
        usePlayer = false
        enableDisableButtons()
    }

    private fun onSave() {
        // Nothing is loaded or recorded yet, so there is nothing to save.
        if (soundFile == null) {
            return
        }
        if (usePlayer) {
            handlePlaybackEnd()
        }
        // SaveFileDialog receives a Message whose target is ProgressMessageHandler.
        val message = Message.obtain(ProgressMessageHandler(this))
        SaveFileDialog(this, resources, fileTitle, message, RingToneEnum.SAVE_RINGTONE).show()
    }

    /**
     * Writes the selection as .m4a (AAC), or as .wav when that fails, under title in the folder of
     * featureType, then hands it to RingtoneSaver.
     */
    fun saveAudio(title: CharSequence) {
        val waveform = waveformView ?: return
        val sound = soundFile ?: return
        // Marker pixels are turned into seconds and then frames, because writeFile takes a first
        // frame and a frame count.
        val startTime = waveform.pixelsToSeconds(startPos)
        val endTime = waveform.pixelsToSeconds(endPos)
        val startFrame = waveform.secondsToFrames(startTime)
        val endFrame = waveform.secondsToFrames(endTime)
        // Whole seconds, rounded half up: a span of 12.6 s gives 13, and 12.4 s gives 12.
        val duration = (endTime - startTime + 0.5).toInt()

        // Not cancellable, so the user waits for the worker thread to finish either way.
        progressDialog = ProgressDialog(this).apply {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            setTitle(R.string.cutter_progress_saving)
            isIndeterminate = true
            setCancelable(false)
            show()
        }

        Thread {
            var outPath = makeRingtoneFilename(title, ".m4a")
            // A null path means no free name was found; TimeDisplayUpdater runs on the main thread
            // and nothing is written.
            if (outPath == null) {
                progressDialog?.dismiss()
                handler!!.post(TimeDisplayUpdater(this, 1))
                return@Thread
            }
            var outFile = File(outPath)
            var fallbackToWav = false
            try {
                sound.writeFile(outFile, startFrame, endFrame - startFrame)
            } catch (e: Exception) {
                // A partly written .m4a is removed before the WAV attempt.
                if (outFile.exists()) {
                    outFile.delete()
                }
                Log.e(TAG, "Failed to create $outPath, trying WAV", e)
                fallbackToWav = true
            }
            if (fallbackToWav) {
                // The WAV attempt gets its own free name, because the extension differs.
                outPath = makeRingtoneFilename(title, ".wav")
                if (outPath == null) {
                    progressDialog?.dismiss()
                    handler!!.post(TimeDisplayUpdater(this, 1))
                    return@Thread
                }
                outFile = File(outPath)
                try {
                    sound.writeWavFile(outFile, startFrame, endFrame - startFrame)
                } catch (e: Exception) {
                    progressDialog?.dismiss()
                    if (outFile.exists()) {
                        outFile.delete()
                    }
                    statusMessage = e.toString()
                    runOnUiThread(CutterUiTask(this, 2))
                    // Compared with the exact exception text, to pick the out-of-space message
                    // over the generic write error.
                    val errorText = if (e.message == "No space left on device") {
                        resources.getText(R.string.cutter_no_space_error)
                    } else {
                        resources.getText(R.string.cutter_write_error)
                    }
                    handler!!.post { showRecordError(e, errorText) }
                    return@Thread
                }
            }
            progressDialog?.dismiss()
            // RingtoneSaver takes the file inside a Ref.ObjectRef holder.
            val savedFile = Ref.ObjectRef<File>()
            savedFile.element = outFile
            // Saving the file to the media store continues on the main thread.
            handler!!.post(RingtoneSaver(this, title, savedFile, duration))
        }.start()
    }

    /**
     * A free path for the cut: the kind's folder (Alarms, Notifications, Ringtones, Music; the
     * app's own copy of it from Android 11, where RingtoneSaver copies it into the media store),
     * the title's letters, digits and spaces, a number when the name is taken. Null after 100 tries.
     */
    private fun makeRingtoneFilename(title: CharSequence, extension: String): String? {
        // featureType picks the folder; any value other than 0, 1 or 2 means Music.
        val dirName = when (featureType) {
            0 -> Environment.DIRECTORY_ALARMS
            1 -> Environment.DIRECTORY_NOTIFICATIONS
            2 -> Environment.DIRECTORY_RINGTONES
            else -> Environment.DIRECTORY_MUSIC
        }
        // From Android 11, the app-specific external folder is used, falling back to internal
        // files when external storage is unavailable.
        val parent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getExternalFilesDir(dirName) ?: File(filesDir, dirName)
        } else {
            @Suppress("DEPRECATION")
            File(Environment.getExternalStoragePublicDirectory(dirName), getString(R.string.app_name))
        }
        parent.mkdirs()
        // Only letters, digits and spaces are kept, and then the result is trimmed; for example, "
        // My Song (2)! " becomes "My Song 2".
        val filename = title.filter { it.isLetterOrDigit() || it == ' ' }.toString().trim()
        // Tries the plain name first, then appends 1 to 99 before the extension: "Ring.m4a",
        // "Ring1.m4a" and so on up to "Ring99.m4a".
        for (i in 0 until 100) {
            val testPath = if (i > 0) "${parent.path}/$filename$i$extension" else "${parent.path}/$filename$extension"
            if (!File(testPath).exists()) {
                return testPath
            }
        }
        return null
    }

    /** The media store flags of the saved kind. */
    fun addExtraValues(values: ContentValues) {
        // For featureType 2, only IS_RINGTONE is true. A value outside 0 to 3 sets all four flags
        // false.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, featureType == 2)
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, featureType == 1)
        values.put(MediaStore.Audio.Media.IS_ALARM, featureType == 0)
        values.put(MediaStore.Audio.Media.IS_MUSIC, featureType == 3)
    }

    /** Offers to make the saved alarm the default one. */
    fun setAsAlarm() {
        // Not cancellable, so one of the two buttons must be chosen.
        AppUtils.createAlertDialogBuilder(this)
            .setTitle(R.string.alert_title_success)
            .setMessage(R.string.cutter_set_default_alarm)
            .setPositiveButton(R.string.cutter_yes, AlarmSetClickListener(this, 0))
            .setNegativeButton(R.string.cutter_no, DialogDismissListener(this, 0))
            .setCancelable(false)
            .show()
    }

    /** Offers to make the saved notification sound the default one. */
    fun setAsNotification() {
        AppUtils.createAlertDialogBuilder(this)
            .setTitle(R.string.alert_title_success)
            .setMessage(R.string.cutter_set_default_notification)
            .setPositiveButton(R.string.cutter_yes, RingtoneTypeClickListener(this, 0))
            .setNegativeButton(R.string.cutter_no, RingtoneTypeClickListener(this, 1))
            .setCancelable(false)
            .show()
    }

    /** "Make default" of a saved ringtone, once storage and the settings permission are there. */
    fun onStorageAvailable() {
        AppUtils.createAlertDialogBuilder(this)
            .setTitle(R.string.alert_title_success)
            .setMessage(R.string.cutter_set_default_ringtone)
            .setPositiveButton(R.string.cutter_yes, DefaultRingtoneClickListener(this))
            .setNegativeButton(R.string.cutter_no, FinishDialogClickListener(this, 1))
            .setCancelable(false)
            .show()
    }

    /** Opens the contact chooser for the saved ringtone; the editor finishes when it returns. */
    fun chooseContact(uri: Uri?) {
        // A failure to start the chooser is only logged, and the editor stays open.
        try {
            val intent = Intent(this, ChooseContactForSetRingtoneActivity::class.java)
            intent.data = uri
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_CONTACT)
        } catch (e: Exception) {
            Log.e(TAG, "Couldn't open the contact chooser", e)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Whatever the chooser returns, the editor is done.
        if (requestCode == REQUEST_CODE_CHOOSE_CONTACT) {
            finish()
        } else if (requestCode in 10..12) {
            // Back from the system's "modify system settings" screen (PermissionHelper).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this)) {
                onPermissionGranted(requestCode)
            }
        }
    }

    override fun onPermissionGranted(requestCode: Int) {
        // Codes 10 to 13 continue the flow that asked for a permission: alarm, notification,
        // ringtone default, and contact choice.
        when (requestCode) {
            10 -> setAsAlarm()
            11 -> setAsNotification()
            12 -> onStorageAvailable()
            13 -> chooseContact(savedUri)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The contact permissions are asked by StorageStateHandler itself.
        if (requestCode == 13 && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            chooseContact(savedUri)
        }
    }

    /** The final alert: failure (when e is given) or success; OK finishes the editor. */
    fun showRecordError(e: Exception?, message: CharSequence) {
        val title: CharSequence
        if (e != null) {
            Log.e(TAG, "Error: $message", e)
            title = resources.getText(R.string.alert_title_failure)
            // A failure sets RESULT_CANCELED for the starter; success leaves the result as it is.
            setResult(RESULT_CANCELED, Intent())
        } else {
            Log.v(TAG, "Success: $message")
            title = resources.getText(R.string.alert_title_success)
        }
        // Not cancellable: OK is the only way out, and it finishes through FinishClickListener.
        AppUtils.createAlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.alert_ok_button, FinishClickListener(this))
            .setCancelable(false)
            .show()
    }

    fun showErrorMessage(messageResourceId: Int, e: Exception?) {
        showRecordError(e, resources.getText(messageResourceId))
    }

    /**
     * Pixels to seconds with two decimals, and Locale.US always uses a dot: a position at 12.5 s
     * shows "12.50".
     */
    private fun formatTime(pixels: Int): String {
        val waveform = waveformView
        return if (waveform != null && waveform.isInitialized) {
            String.format(Locale.US, "%.2f", waveform.pixelsToSeconds(pixels))
        } else {
            ""
        }
    }

    /**
     * Clamps a pixel to [0, maxPos].
     */
    private fun trap(pos: Int): Int = when {
        pos < 0 -> 0
        pos > maxPos -> maxPos
        else -> pos
    }

    /**
     * Each of these centres a marker in view: startPos 2000 and width 1000 give a goal of 1500.
     * The NoUpdate forms leave the redraw to the caller.
     */
    private fun setOffsetGoalStart() = setOffsetGoal(startPos - width / 2)

    private fun setOffsetGoalStartNoUpdate() = setOffsetGoalNoUpdate(startPos - width / 2)

    private fun setOffsetGoalEnd() = setOffsetGoal(endPos - width / 2)

    private fun setOffsetGoalEndNoUpdate() = setOffsetGoalNoUpdate(endPos - width / 2)

    private fun setOffsetGoal(newOffset: Int) {
        setOffsetGoalNoUpdate(newOffset)
        updateDisplay()
    }

    /**
     * Clamped so the centre does not pass maxPos, and then to 0. For example, maxPos 3000, width
     * 1000 and goal 2800 give 2500; a sound shorter than half the view ends at 0.
     */
    private fun setOffsetGoalNoUpdate(newOffset: Int) {
        if (touchDragging) {
            return
        }
        offsetGoal = newOffset
        if (offsetGoal + width / 2 > maxPos) {
            offsetGoal = maxPos - width / 2
        }
        if (offsetGoal < 0) {
            offsetGoal = 0
        }
    }

    // MarkerView.MarkerListener

    override fun onMarkerDraw() {
    }

    /**
     * Records the press point and both marker positions, so drags are measured from these.
     */
    override fun onMarkerPressed(markerView: MarkerView, xx: Float) {
        touchDragging = true
        touchStart = xx
        touchInitialStartPos = startPos
        touchInitialEndPos = endPos
    }

    /**
     * For example, startPos 400 pressed at x 120 and dragged to x 170 gives 450, which is then
     * clamped to [0, maxPos] and to endPos.
     */
    override fun onMarkerDragged(markerView: MarkerView, xx: Float) {
        val delta = xx - touchStart
        if (markerView == startMarker) {
            startPos = trap((touchInitialStartPos + delta).toInt())
            if (startPos > endPos) {
                startPos = endPos
            }
        } else {
            endPos = trap((touchInitialEndPos + delta).toInt())
            if (endPos < startPos) {
                endPos = startPos
            }
        }
        updateDisplay()
    }

    /**
     * Ending a drag clears touchDragging first so the goal is accepted, then scrolls the moved
     * marker to the centre.
     */
    override fun onMarkerReleased(markerView: MarkerView) {
        touchDragging = false
        if (markerView == startMarker) {
            setOffsetGoalStart()
        } else {
            setOffsetGoalEnd()
        }
    }

    override fun moveLeft(markerView: MarkerView, factor: Int) {
        keyDown = true
        if (markerView == startMarker) {
            // Moving the start marker left cannot pass endPos, so only trap is needed here.
            startPos = trap(startPos - factor)
            setOffsetGoalStart()
        } else {
            endPos = trap(endPos - factor)
            if (endPos < startPos) {
                endPos = startPos
            }
            setOffsetGoalEnd()
        }
        updateDisplay()
    }

    override fun moveRight(markerView: MarkerView, factor: Int) {
        keyDown = true
        if (markerView == startMarker) {
            // Moving right can carry the start marker past the end marker, so it is held at
            // endPos.
            startPos = trap(startPos + factor)
            if (startPos > endPos) {
                startPos = endPos
            }
            setOffsetGoalStart()
        } else {
            endPos = trap(endPos + factor)
            setOffsetGoalEnd()
        }
        updateDisplay()
    }

    override fun onCenterPressed(markerView: MarkerView) {
        // The end marker plays from endPos, and any other marker plays from startPos.
        onPlay(if (markerView == endMarker) endPos else startPos)
    }

    override fun onKeyReleased() {
        // With keyDown false, waveformDraw resumes easing toward offsetGoal.
        keyDown = false
        updateDisplay()
    }

    override fun onMarkerFocused(markerView: MarkerView) {
        markerFocus(markerView)
    }

    /** Scrolls to the focused marker (after the touch that focused it is handled). */
    fun markerFocus(markerView: MarkerView) {
        // The scroll goal is set now, but the redraw waits 100 ms on the handler.
        keyDown = false
        if (markerView == startMarker) {
            setOffsetGoalStartNoUpdate()
        } else {
            setOffsetGoalEndNoUpdate()
        }
        handler!!.postDelayed({ updateDisplay() }, 100)
    }

    // WaveformView.WaveformListener

    override fun waveformTouchStart(x: Float) {
        touchDragging = true
        touchStart = x
        touchInitialOffset = offset
        // Touching stops any fling in progress.
        flingVelocity = 0
        waveformTouchStartMsec = getCurrentTimeMillis()
    }

    override fun waveformTouchMove(x: Float) {
        // Dragging left scrolls right: an initial offset of 500, press x 300 and x 200 give 600,
        // clamped to [0, maxPos].
        offset = trap((touchInitialOffset + (touchStart - x)).toInt())
        updateDisplay()
    }

    /** A short tap plays from there, or seeks while playing. */
    override fun waveformTouchEnd() {
        touchDragging = false
        offsetGoal = offset
        val elapsedMsec = getCurrentTimeMillis() - waveformTouchStartMsec
        // Only a touch shorter than 300 ms counts as a tap. The waveform pixel tapped is the press
        // x plus the final offset.
        if (elapsedMsec < 300) {
            val waveform = waveformView ?: return
            if (usePlayer) {
                val seekMsec = waveform.pixelsToMillisecs((touchStart + offset).toInt())
                // A tap inside the playing range seeks, and a tap outside it stops playback.
                if (seekMsec >= playStartMsec && seekMsec < playEndMsec) {
                    audioPlayer!!.seekTo(seekMsec)
                } else {
                    handlePlaybackEnd()
                }
            } else {
                onPlay((touchStart + offset).toInt())
            }
        }
    }

    override fun waveformFling(x: Float) {
        touchDragging = false
        offsetGoal = offset
        // Negated so that flinging to the left scrolls toward later audio: -1200 gives 1200.
        flingVelocity = (-x).toInt()
        updateDisplay()
    }

    override fun waveformDraw() {
        width = waveformView!!.measuredWidth
        // Each draw runs updateDisplay again while easing, playing or flinging; updateDisplay
        // invalidates the view, causing the next draw, until these conditions clear.
        if ((offsetGoal != offset && !keyDown) || usePlayer || flingVelocity != 0) {
            updateDisplay()
        }
    }

    override fun waveformZoomIn() {
        val waveform = waveformView ?: return
        // Zoom is ignored until the waveform is initialized.
        if (!waveform.isInitialized) {
            return
        }
        waveform.zoomIn()
        afterZoom(waveform)
    }

    override fun waveformZoomOut() {
        val waveform = waveformView ?: return
        if (!waveform.isInitialized) {
            return
        }
        waveform.zoomOut()
        afterZoom(waveform)
    }

    /**
     * The waveform recomputes the marker and scroll pixels for the new zoom. offsetGoal is set to
     * offset so the view does not ease toward an old goal.
     */
    private fun afterZoom(waveform: WaveformView) {
        startPos = waveform.start
        endPos = waveform.end
        maxPos = waveform.maxPos()
        offset = waveform.offset
        offsetGoal = offset
        updateDisplay()
    }

    /** Recording error codes. */
    object RecordErrorConstants {
        const val RECORD_FLAG = 0
        const val CODE = 1
    }

    /** Status line codes. */
    object StatusConstants {
        const val STATUS_FLAG = 0
        const val CODE = 2
    }

    companion object {
        const val TAG = "IxraLioActivity"
        const val DEFAULT_INDEX = 0
        const val TAG_ID = 0
        const val STATIC_FLAG = 0
        const val START_INDEX = 0
        /**
         * Kept apart from the permission codes 10 to 13 that onActivityResult also receives.
         */
        const val REQUEST_CODE_CHOOSE_CONTACT = 1

        /** The song to open (absent when recording). */
        const val ARG_FILE_PATH = "arg_file_path"
        /** 1 the mp3 cutter, 2 the ringtone maker (the same extra as IxraLioSongsActivity's). */
        const val ARG_CUTTER_MODE = "arg_mp3_cutter_ringtone"
        /**
         * When true, the saved uri is handed back to the starter and the editor finishes after
         * saving.
         */
        const val ARG_FINISH_AFTER_SAVE = "arg_finish_after_save"
        /**
         * When true, onCreate records instead of opening ARG_FILE_PATH.
         */
        const val ARG_RECORD = "arg_record"

        /**
         * Uses System.nanoTime, so only differences between two calls are meaningful, as in the
         * 100 ms throttles and the 300 ms tap test.
         */
        @JvmStatic
        fun getCurrentTimeMillis(): Long = System.nanoTime() / 1000000
    }
}
