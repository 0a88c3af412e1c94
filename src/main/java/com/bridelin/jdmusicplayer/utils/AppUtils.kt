package com.bridelin.jdmusicplayer.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.media.audiofx.Equalizer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import android.view.inputmethod.InputMethodManager
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.bridelin.jdmusicplayer.enums.ToastEnum
import org.json.JSONException
import org.json.JSONObject
import preferences.PreferenceHelper
import java.io.File

/**
 * App-wide helpers (logging, string checks, toasts, the loading dialog, saved equalizer presets,
 * file uris).
 */
object AppUtils {

    private const val EQUALIZER_PRESETS_KEY = "equalizer_presets"

    private var loadingDialog: ProgressDialog? = null

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun isNotBlankString(value: String?): Boolean = value != null && value.isNotBlank()

    @JvmStatic
    fun isValidString(value: String?): Boolean =
        value != null && value.isNotBlank() && value != "null"

    /** Shows the toast on the main thread, whichever thread asks (a delete runs on an IO one). */
    @JvmStatic
    fun showToast(context: Context, message: String, toastEnum: ToastEnum) {
        val duration = if (toastEnum == ToastEnum.LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show()
        } else {
            Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, duration).show() }
        }
    }

    /** The view's bounds in screen coordinates; null while it is not attached to a window. */
    @JvmStatic
    fun getViewRectOnScreen(view: View): android.graphics.Rect? {
        if (!view.isAttachedToWindow) return null
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return android.graphics.Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    /** Shows the one loading dialog over [activity] (the scan shows it until its data arrive). */
    @JvmStatic
    fun showLoadingDialog(activity: Activity) {
        activity.runOnUiThread {
            dismissLoadingDialog()
            if (!activity.isFinishing) {
                loadingDialog = ProgressDialog(activity).apply {
                    setMessage("Loading…")
                    setCancelable(false)
                    show()
                }
            }
        }
    }

    @JvmStatic
    fun dismissLoadingDialog() {
        try {
            loadingDialog?.let { if (it.isShowing) it.dismiss() }
        } catch (e: Exception) {
            log("AppUtils", e.message.toString())
        }
        loadingDialog = null
    }

    /**
     * The saved band levels of every preset: a JSON object {presetName: [progress of band 0, ...]},
     * where a progress is the band level minus the lowest band level. Null when none are saved.
     */
    @JvmStatic
    fun getEqualizerPresetObject(context: Context, presetName: String?): JSONObject? {
        val saved = PreferenceHelper.getPreferences(context).getString(EQUALIZER_PRESETS_KEY, null)
        if (!isNotBlankString(saved)) return null
        return try {
            JSONObject(saved!!)
        } catch (e: JSONException) {
            log("AppUtils", "equalizer presets of $presetName: ${e.message}")
            null
        }
    }

    /** Stores (or replaces) the presets in [presets] among the saved ones. */
    @JvmStatic
    fun updateEqualizerPreset(context: Context, presetName: String, presets: JSONObject) {
        val saved = getEqualizerPresetObject(context, presetName) ?: JSONObject()
        val names = presets.keys()
        while (names.hasNext()) {
            val name = names.next()
            saved.put(name, presets.get(name))
        }
        PreferenceHelper.getEditor(context).putString(EQUALIZER_PRESETS_KEY, saved.toString()).apply()
    }

    /**
     * Saves the band levels of each of the device's presets of [equalizer], then puts back the
     * levels it had.
     */
    @JvmStatic
    fun saveEqualizerPresets(context: Context, equalizer: Equalizer) {
        try {
            val current = equalizer.properties
            val lowest = equalizer.bandLevelRange[0]
            val presets = JSONObject()
            for (preset in 0 until equalizer.numberOfPresets) {
                equalizer.usePreset(preset.toShort())
                val bands = org.json.JSONArray()
                for (band in 0 until equalizer.numberOfBands) {
                    bands.put(equalizer.getBandLevel(band.toShort()) - lowest)
                }
                presets.put(equalizer.getPresetName(preset.toShort()), bands)
            }
            equalizer.properties = current
            PreferenceHelper.getEditor(context).putString(EQUALIZER_PRESETS_KEY, presets.toString()).apply()
        } catch (e: Exception) {
            log("AppUtils", "save equalizer presets: ${e.message}")
        }
    }

    /** A uri for a file the app wrote (null when there is no such file). */
    @JvmStatic
    fun getFileUri(activity: Activity, file: File): Uri? =
        if (file.exists()) Uri.fromFile(file) else null

    @JvmStatic
    fun getUriFromFile(context: Context, file: File): Uri = Uri.fromFile(file)

    /**
     * Rebuilds the screen from its current state (the equalizer after a reset). With animation the
     * screen is finished and started again with a fade instead of being recreated in place.
     */
    @JvmStatic
    fun recreateActivity(activity: Activity, withAnimation: Boolean) {
        if (withAnimation) {
            activity.finish()
            activity.startActivity(activity.intent)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            activity.recreate()
        }
    }

    /**
     * Starts the app again from its main screen in a new task (after all settings were reset), with
     * a fade when withAnimation.
     */
    @JvmStatic
    fun restartApp(activity: Activity, withAnimation: Boolean) {
        val intent = Intent(activity, com.bridelin.jdmusicplayer.ui.MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        if (withAnimation) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        activity.finish()
    }

    /** A song list's RecyclerView made ready for long lists (fixed size, more cached rows). */
    @JvmStatic
    fun optimizeRecyclerView(recyclerView: RecyclerView?): RecyclerView? {
        recyclerView?.setHasFixedSize(true)
        recyclerView?.setItemViewCacheSize(20)
        return recyclerView
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun createAlertDialogBuilder(context: Context): AlertDialog.Builder = AlertDialog.Builder(context)

    @JvmStatic
    fun logDebug(tag: String, message: String) {
        Log.d(tag, message)
    }

    /** Offers the song (its content uri) to the apps that can share audio. */
    @JvmStatic
    fun shareAudio(context: Context, songUri: String?, title: String?) {
        if (songUri == null) return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "audio/*"
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(songUri))
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, title)
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    /**
     * Records the screen the user opened in the app's screen flow: an analytics screen_view event
     * under screenName (the name the screen passes, which readers of the flow match on).
     */
    @JvmStatic
    fun saveActivityToFlow(activity: Activity, screenName: String) {
        val bundle = android.os.Bundle()
        bundle.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        bundle.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.SCREEN_CLASS, activity.javaClass.simpleName)
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(activity)
            .logEvent(com.google.firebase.analytics.FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /** Records an analytics event: what reports it (category) and what happened (action). */
    @JvmStatic
    fun trackEvent(context: Context, category: String, action: String) {
        Log.d(category, action)
        val bundle = android.os.Bundle()
        bundle.putString("category", category)
        bundle.putString("action", action)
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(context).logEvent("track_event", bundle)
    }

    /**
     * Opens the cutter editor on the song at filePath. cutterMode: 1 mp3 cutter, 2 ringtone maker;
     * finishAfterSave: after saving, the editor hands the saved uri back and finishes.
     */
    @JvmStatic
    fun openIxraLio(activity: Activity, filePath: String?, cutterMode: Int, finishAfterSave: Boolean) {
        val intent = Intent(activity, com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity::class.java)
        intent.putExtra(com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity.ARG_FILE_PATH, filePath)
        intent.putExtra(com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity.ARG_CUTTER_MODE, cutterMode)
        intent.putExtra(com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity.ARG_FINISH_AFTER_SAVE, finishAfterSave)
        activity.startActivity(intent)
    }

    /** Opens the cutter editor in its recording mode (no song: it records one first). */
    @JvmStatic
    fun openRecorder(activity: Activity, filePath: Any?, cutterMode: Int, finishAfterSave: Boolean) {
        val intent = Intent(activity, com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity::class.java)
        intent.putExtra(com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity.ARG_RECORD, true)
        intent.putExtra(com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity.ARG_FILE_PATH, filePath?.toString())
        intent.putExtra(com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity.ARG_CUTTER_MODE, cutterMode)
        intent.putExtra(com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity.ARG_FINISH_AFTER_SAVE, finishAfterSave)
        activity.startActivity(intent)
    }
}
