/*
 * Registers a finished output audio file with MediaStore and then continues the flow picked by the
 * activity's featureType. Files of 512 bytes or less are deleted and reported in a non-cancelable
 * dialog. On Android 11 and later the bytes are copied into a new pending MediaStore entry under a
 * folder chosen by featureType and then published; earlier versions insert a row that points at
 * the file path. The resulting Uri is stored on the activity and returned as its result, after
 * which the activity finishes, sets the sound as alarm or notification, or shows the save dialog.
 */
package app.ixralio.callbacks

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Message
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.RingToneEnum
import com.bridelin.jdmusicplayer.utils.AppUtils
import permissions.PermissionHelper
import java.io.File
import java.io.FileInputStream
import kotlin.jvm.internal.Ref

/**
 * outFile's element is read only when run executes and must then be a File, or the cast throws.
 */
class RingtoneSaver(
  private val activity: IxraLioActivity,
  private val title: CharSequence,
  private val outFile: Ref.ObjectRef<*>,
  private val duration: Int
) : Runnable {

  override fun run() {
    // The parameter is shadowed by a File built from the same path. length() returns 0 for a
    // missing file, so a missing file takes the too-small branch.
    val outPath = (outFile.element as File).absolutePath
    val outFile = File(outPath)
    val fileSize = outFile.length()

    if (fileSize <= 512) {
      outFile.delete()
      val dlgBldr = AppUtils.createAlertDialogBuilder(activity)
      dlgBldr.setTitle(R.string.alert_title_failure)
      dlgBldr.setMessage(R.string.too_small_error)
      dlgBldr.setPositiveButton(R.string.alert_ok_button, null)
      dlgBldr.setCancelable(false)
      dlgBldr.show()
    } else {
      // On Android 11 and later the type comes from the path extension, falling back to audio/mpeg
      // when it is unknown. Earlier versions check only the suffix: song.wav gives audio/wav,
      // while song.ogg falls through to audio/mpeg.
      val mimeType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val extension: String = MimeTypeMap.getFileExtensionFromUrl(outPath)
        val mime: MimeTypeMap = MimeTypeMap.getSingleton()
        mime.getMimeTypeFromExtension(extension) ?: "audio/mpeg"
      } else {
          if (outPath.endsWith(".m4a")) {
            "audio/mp4a-latm"
          } else if (outPath.endsWith(".wav")) {
            "audio/wav"
          } else {
            "audio/mpeg"
          }
      }
      // Concatenating with an empty string turns the CharSequence into a String for ContentValues.
      val artist = ("" + activity.resources.getText(R.string.app_name))
      var insertedUri: Uri? = null

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val mediaStoreCollection: Uri = MediaStore.Audio.Media.getContentUri(
          MediaStore.VOLUME_EXTERNAL_PRIMARY
        )
        val displayName = title.toString()
        val appName = activity.getString(R.string.app_name)
        // featureType 0 to 3 pick the Alarms, Notifications, Ringtones or Music folder, so
        // featureType 2 gives Ringtones followed by the app name. Any other value also goes under
        // Music.
        val relativePath = when (activity.featureType) {
            0 -> "Alarms/${appName}"
            1 -> "Notifications/${appName}"
            2 -> "Ringtones/${appName}"
            3 -> "Music/${appName}"
            else -> "Music/${appName}"
          }
        val details = ContentValues()
        details.put(MediaStore.Audio.Media.RELATIVE_PATH, relativePath)
        details.put(MediaStore.Audio.Media.TITLE, displayName)
        details.put(MediaStore.Audio.Media.SIZE, fileSize)
        details.put(MediaStore.Audio.Media.ARTIST, artist)
        // The duration is multiplied by 1000, so a duration of 30 is stored as 30000.
        details.put(MediaStore.Audio.Media.DURATION, duration * 1000)
        details.put(MediaStore.Audio.Media.DISPLAY_NAME, displayName)
        details.put(MediaStore.Audio.Media.MIME_TYPE, mimeType)
        // DATE_ADDED is in seconds, while DATE_TAKEN is given milliseconds.
        details.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        details.put(MediaStore.Audio.Media.DATE_TAKEN, System.currentTimeMillis())
        // A pending entry stays hidden from other apps until the copy is done and the flag is
        // cleared below.
        details.put(MediaStore.Audio.Media.IS_PENDING, true)

        // The activity may add further columns before the row is inserted.
        activity.addExtraValues(details)

        val resolver = activity.contentResolver

        val mediaContentUri = resolver.insert(mediaStoreCollection, details)

        // If insert returns null, nothing is copied and insertedUri stays null, so the result
        // Intent carries no data.
        if (mediaContentUri != null) {
          val inputStream = FileInputStream(outPath)
          val outputStream = resolver.openOutputStream(mediaContentUri, "rw")

          inputStream.use { input ->
            outputStream.use { output ->
              val target = output!!
              // The bytes are copied in 8 KB chunks until read returns -1. output!! throws if
              // openOutputStream returned null.
              val buffer = ByteArray(8 * 1024)
              var len = input.read(buffer)
              while (len >= 0) {
                target.write(buffer, 0, len)
                len = input.read(buffer)
              }
            }
          }
          outputStream?.flush()
          outputStream?.close()
          inputStream.close()

          // Clearing the values first means the update changes only IS_PENDING, which publishes
          // the entry.
          details.clear()
          details.put(MediaStore.Audio.Media.IS_PENDING, false)
          resolver.update(mediaContentUri, details, null, null)
        }
        insertedUri = mediaContentUri
      } else {
        // Save the name and description of the sound file into the MediaStore audio table.
        val values = ContentValues()
        // Before Android 11 the row points at the file where it already lies, through the DATA
        // column, and no bytes are copied.
        values.put(MediaStore.MediaColumns.DATA, outPath)
        values.put(MediaStore.MediaColumns.TITLE, title.toString())
        values.put(MediaStore.MediaColumns.SIZE, fileSize)
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        values.put(MediaStore.Audio.Media.ARTIST, artist)
        values.put(MediaStore.Audio.Media.DURATION, duration * 1000)

        activity.addExtraValues(values)

        val uri = MediaStore.Audio.Media.getContentUriForPath(outPath)
        // If no content Uri is found for the path, nothing is inserted and insertedUri is null.
        insertedUri =
          if (uri != null) activity.contentResolver.insert(uri, values)
          else null
      }

      // savedUri is later passed to chooseContact by StorageStateHandler when the contacts
      // permissions are granted.
      activity.savedUri = insertedUri
      activity.setResult(Activity.RESULT_OK, Intent().setData(insertedUri))

      // With finishAfterSave set, the feature-type follow-up below is skipped entirely.
      if (activity.finishAfterSave) {
        activity.finish()
      } else {
        // Otherwise continue according to the chosen feature type.
        when(activity.featureType) {
            3 -> {
                val displayMsg: CharSequence = activity.getString(R.string.save_success_message)
                activity.showMessage(displayMsg.toString())
                activity.finish()
            }
            0 -> {
                // The alarm or notification is set only when checkPermission returns true for code
                // 10 or 11; otherwise this branch does nothing more here.
                if (PermissionHelper(activity, activity).checkPermission(10)) {
                    activity.setAsAlarm()
                }
            }
            1 -> {
                if(PermissionHelper(activity, activity).checkPermission(11)) {
                    activity.setAsNotification()
                }
            }
            else -> {
                // This branch covers featureType 2 and any unexpected value. The dialog gets a
                // Message bound to a StorageStateHandler, whose arg1 cases handle storage,
                // contacts and finishing.
                val msg = Message.obtain(StorageStateHandler(activity))
                val dlogSave = SaveFileDialog(
                    activity, activity.resources, activity.fileTitle, msg, RingToneEnum.ASSIGN_RINGTONE_AS
                )
                dlogSave.setCancelable(false)
                dlogSave.show()
            }
        }
      }
    }
  }
}
