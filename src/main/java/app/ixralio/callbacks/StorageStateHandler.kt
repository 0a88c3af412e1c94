package app.ixralio.callbacks

import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Handler
import android.os.Message
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity
import permissions.PermissionHelper

/**
 * Handler for storage and contact permission events.
 */
class StorageStateHandler(private val activity: IxraLioActivity) : Handler() {

    /**
     * arg1 selects the action: 0 checks storage, 1 checks contact permissions, and any other value
     * finishes the activity.
     */
    override fun handleMessage(response: Message) {
        when (response.arg1) {
            0 -> {
                // Only a read-write mount goes on, and only when permission 12 (system settings) is
                // already granted; read-only, shared and absent storage each show their own message.
                val state = Environment.getExternalStorageState()
                when {
                    state == Environment.MEDIA_MOUNTED_READ_ONLY -> {
                        // sd card available with read only access
                        activity.showMessage("sdcard_readonly")
                    }
                    state == Environment.MEDIA_SHARED -> {
                        // only available as a USB storage device
                        activity.showMessage("sdcard_shared")
                    }
                    state == Environment.MEDIA_MOUNTED -> {
                        // normal case
                        if(PermissionHelper(activity.activity, activity).checkPermission(12)) {
                            activity.onStorageAvailable()
                        }
                    }
                    else -> {
                        // no sd card
                        activity.showMessage("no_sdcard")
                    }
                }
            }
            1 -> {
                // This local shadows the field; this.activity below still means the
                // IxraLioActivity.
                val activity = activity.activity
                var hasPermissionsGranted = true

                val permissionsAll = listOf(
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS
                )

                // Only contact permissions not yet granted are collected, so a granted one is
                // never requested again.
                val permissionsRequired: MutableList<String> = ArrayList()
                for (permission in permissionsAll) {
                    if (ContextCompat.checkSelfPermission(activity, permission) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionsRequired.add(permission)
                    }
                }

                // Request the missing permissions
                if (permissionsRequired.size > 0) {
                    hasPermissionsGranted = false
                    // Request code 13 identifies this request in the permission result callback.
                    ActivityCompat.requestPermissions(
                        activity, permissionsRequired.toTypedArray(), 13
                    )
                }

                // Contact choosing starts here only when both permissions were already granted;
                // otherwise this handler does nothing further.
                if (hasPermissionsGranted) {
                    this.activity.chooseContact(this.activity.savedUri)
                }
            }
            2 -> activity.finish()
            else -> activity.finish()
        }
    }
}
