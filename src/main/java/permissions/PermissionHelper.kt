package permissions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Checks and asks for the permissions behind the app's request codes, and hands a grant to the
 * listener: 6 media (songs and videos), 8 / 9 songs for the cutter, 2 / 3 camera, 4 / 5 pictures,
 * 10 / 11 / 12 system settings (the cutter's default alarm / notification sound / ringtone), 16 audio
 * effects, 17 all-files access (API 30+).
 */
class PermissionHelper(private val activity: Activity, private val listener: PermissionResultListener) {

    /**
     * True when everything the code needs is held. Otherwise asks for it (the answer comes to the
     * activity's onRequestPermissionsResult or, for 10 / 11 / 12 / 17, its onActivityResult) and
     * answers false.
     */
    fun checkPermission(requestCode: Int): Boolean {
        when (requestCode) {
            10, 11, 12 -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity)) {
                    return true
                }
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.packageName))
                activity.startActivityForResult(intent, requestCode)
                return false
            }
            17 -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()) {
                    return true
                }
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.packageName))
                activity.startActivityForResult(intent, requestCode)
                return false
            }
        }
        val missing = permissionsFor(requestCode).filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            return true
        }
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        return false
    }

    /** True when everything the code needs is held; asks for nothing. */
    fun hasPermission(requestCode: Int): Boolean = when (requestCode) {
        10, 11, 12 -> Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity)
        17 -> Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()
        else -> permissionsFor(requestCode).all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /** Hands the code to the listener when every permission asked for was granted. */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            listener.onPermissionGranted(requestCode)
        }
    }

    private fun permissionsFor(requestCode: Int): List<String> {
        return when (requestCode) {
            6 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                listOf(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                storagePermissions()
            }
            8, 9 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                listOf(Manifest.permission.READ_MEDIA_AUDIO)
            } else {
                storagePermissions()
            }
            2, 3 -> listOf(Manifest.permission.CAMERA)
            4, 5 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                listOf(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                storagePermissions()
            }
            16 -> listOf(Manifest.permission.MODIFY_AUDIO_SETTINGS)
            else -> emptyList()
        }
    }

    private fun storagePermissions(): List<String> {
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }
}
