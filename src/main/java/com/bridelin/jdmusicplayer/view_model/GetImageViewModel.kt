/*
 * Compresses the image at the given uri, stores a file Uri for the compressed copy in preferences
 * under "background_image", resets "theme_position" to 0, and then publishes the stored value
 * through the view model's backgroundImage. The function suspends so that callers can run the
 * compression off the main thread, and only the LiveData update is moved back onto it.
 */
package com.bridelin.jdmusicplayer.view_model

import android.app.Activity
import android.net.Uri
import preferences.PreferenceHelper
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.utils.CompressBGImageWithoutLoseQuality
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun saveBackgroundImage(activity: Activity, uri: Uri?, viewModel: ImageViewModel) {
    val mCompress = CompressBGImageWithoutLoseQuality(activity)
    val filePath = mCompress.compress(uri)
    // If compression yields a blank path, nothing is stored and the view model is left unchanged.
    if (AppUtils.isNotBlankString(filePath)) {
        val croppedFile = File(filePath!!)
        val fullUri = AppUtils.getFileUri(activity, croppedFile)
        if (fullUri != null) {
            val imageCroppedPath = fullUri.toString()
            if (activity != null) {
                PreferenceHelper.getEditor(activity).putString("background_image", imageCroppedPath).apply()
            }
            PreferenceHelper.getEditor(activity).putInt("theme_position", 0).apply()
            viewModel.shouldSpin = false
            // A LiveData value may only be set on the main thread, so this step switches
            // dispatcher.
            withContext(Dispatchers.Main) {
                viewModel.backgroundImage.value =
                    activity?.let { PreferenceHelper.getPreferences(it).getString("background_image", null) }
            }
        }
    }
}
