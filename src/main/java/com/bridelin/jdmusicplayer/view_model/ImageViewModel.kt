package com.bridelin.jdmusicplayer.view_model

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bridelin.jdmusicplayer.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Picks a picture with the camera (mode 1, activity result 1) or from the gallery (mode 2, activity
 * result 2). When the picture was asked for as the background (imageRequested), it is saved as
 * "background_image" (saveBackgroundImage) and published through backgroundImage.
 */
class ImageViewModel : ViewModel() {

    /** The saved background picture ("background_image"), set once a picked picture is saved. */
    val backgroundImage = MutableLiveData<String?>()

    /** The last picture: the camera's output file while the camera runs, then the picked picture. */
    var imageUri: Uri? = null

    /** The picture is asked for as the screen background. */
    var imageRequested = false

    /** A picture was picked that the screen has not stored yet. */
    var isImageChanged = false

    /** A picked picture is being saved. */
    var shouldSpin = false

    fun pickImage(mode: Int, activity: Activity) {
        launchImagePicker(mode, activity)
    }

    fun launchImagePicker(mode: Int, activity: Activity) {
        val intent: Intent
        if (mode == 1) {
            // The camera writes the full picture into a file of ours, shared through the app's
            // file provider.
            val cameraDir = File(activity.cacheDir, "camera")
            cameraDir.mkdirs()
            val pictureFile = File(cameraDir, "camera_" + System.currentTimeMillis() + ".jpg")
            val outputUri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", pictureFile)
            imageUri = outputUri
            intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } else {
            intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        }
        try {
            activity.startActivityForResult(intent, mode)
        } catch (e: ActivityNotFoundException) {
            AppUtils.log("ImageViewModel", "no app to pick a picture: " + e.message)
        }
    }

    /** Slot 0: the camera's picture (at imageUri); slot 1: the gallery's pick (the result's data). */
    fun handleImageResult(slot: Int, activity: Activity, data: Intent?) {
        val pickedUri = (if (slot == 0) imageUri else data?.data) ?: return
        imageUri = pickedUri
        isImageChanged = true
        if (imageRequested) {
            imageRequested = false
            shouldSpin = true
            viewModelScope.launch(Dispatchers.IO) {
                saveBackgroundImage(activity, pickedUri, this@ImageViewModel)
            }
        }
    }
}
