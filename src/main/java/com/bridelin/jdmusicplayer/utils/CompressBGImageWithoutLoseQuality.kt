package com.bridelin.jdmusicplayer.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

/**
 * Copies a picked background picture into the app's files: scaled down only by powers of two while
 * it still covers the screen, written as a JPEG at full quality.
 */
class CompressBGImageWithoutLoseQuality(private val context: Context) {

    /** The path of the copy, or null when the picture cannot be read. */
    fun compress(uri: Uri?): String? {
        if (uri == null) return null
        try {
            val resolver = context.contentResolver
            val bounds = BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            val boundsStream = resolver.openInputStream(uri) ?: return null
            boundsStream.use { BitmapFactory.decodeStream(it, null, bounds) }

            val metrics = context.resources.displayMetrics
            var sampleSize = 1
            if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                while (bounds.outWidth / (sampleSize * 2) >= metrics.widthPixels &&
                    bounds.outHeight / (sampleSize * 2) >= metrics.heightPixels
                ) {
                    sampleSize *= 2
                }
            }
            val options = BitmapFactory.Options()
            options.inSampleSize = sampleSize
            val imageStream = resolver.openInputStream(uri) ?: return null
            val bitmap: Bitmap = imageStream.use { BitmapFactory.decodeStream(it, null, options) } ?: return null

            val backgroundDir = File(context.filesDir, "background")
            backgroundDir.mkdirs()
            // A new name for each picture, so an image cache keyed by the path never shows the old one.
            val imageFile = File(backgroundDir, "background_" + System.currentTimeMillis() + ".jpg")
            FileOutputStream(imageFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            bitmap.recycle()
            backgroundDir.listFiles()?.filter { it != imageFile }?.forEach { it.delete() }
            return imageFile.absolutePath
        } catch (e: Exception) {
            AppUtils.log("CompressBGImage", "cannot copy the picture: " + e.message)
            return null
        }
    }
}
