package permissions

/**
 * Told when the permissions asked for under a request code were granted.
 */
interface PermissionResultListener {
    fun onPermissionGranted(requestCode: Int)
}
