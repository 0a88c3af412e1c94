/*
 * Shares music-library state across screens and runs song deletion, backup restore and item
 * updates off the main thread. The public lists come straight from the music DAO queries, while
 * the MutableLiveData fields and pending-item slots are written by callers or, for deletion, by
 * this class. deleteSong on Android 11 and later hands the user a MediaStore delete request, and
 * on older versions removes the file itself through deleteSongFile. Only a successful direct
 * delete continues into removeDeletedSong, which drops the song from the service's play queue and
 * the database and then signals deleteDone.
 */
package com.bridelin.jdmusicplayer.view_model

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.PlayingItemDao
import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.MusicPlayEnum
import com.bridelin.jdmusicplayer.enums.ToastEnum
import com.bridelin.jdmusicplayer.repository.AppRepository
import com.bridelin.jdmusicplayer.service.PlayerMusicService
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.utils.restoreBackup
import com.bridelin.jdmusicplayer.utils.saveBackup
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each query calls getDataBase again, and the !! throws NullPointerException during
     * construction if it returns null.
     */
    val musicItems = AppDatabase.getDataBase(getApplication())!!.musicDao().getMusicItem()
    val recentPlayedItems = AppDatabase.getDataBase(getApplication())!!.musicDao().getRecentPlayed()
    val recentAddedItem = AppDatabase.getDataBase(getApplication())!!.musicDao().getRecentAdded()
    val favoritesItem = AppDatabase.getDataBase(getApplication())!!.musicDao().getFavoriteSongs()
    val folderList = AppDatabase.getDataBase(getApplication())!!.musicDao().getPlaylistNameList()
    val playMode = MutableLiveData<MusicPlayEnum>()
    val playingItems = MutableLiveData<PlayingItemDao>()
    val backupDone = MutableLiveData<Boolean>()
    var hasPendingDelete = false
    /**
     * Set by deleteSong only on the Android 11+ path, where this class does not finish the
     * deletion itself.
     */
    var pendingDeleteItem: MusicItem? = null
    var hasPendingItem = false
    var pendingItem: MusicItem? = null
    val deleteDone = MutableLiveData<Boolean>()
    val serviceBound = MutableLiveData<Boolean>()

    fun removeDeletedSong(activity: Activity, deleteItem: MusicItem, musicService: PlayerMusicService?) {
        musicService?.let { service ->
           val pos = service.indexOfSong(deleteItem)
            pos?.let {
                try {
                    val position = it.toInt()
                    // Remove the deleted item from the playing queue
                    service.concatMediaSource.removeMediaSource( position)
                    // Runs only after removeMediaSource returns, so a throw there leaves the list
                    // untouched.
                    service.songsDao?.musicItemList?.removeAt(position)
                } catch (e1: java.lang.Exception) {
                    AppUtils.log(service.tag, e1.message.toString())
                }
            }
        }
        // The database row is deleted even if queue removal threw, whether or not a service was
        // passed.
        AppRepository(activity.application).deleteMusicItemFromDB(deleteItem)
        // postValue is used because this runs on an IO dispatcher thread when called from
        // deleteSong.
        deleteDone.postValue(true)
    }

    fun deleteSong(
        activity: Activity,
        musicItem: MusicItem,
        musicPlayerService: PlayerMusicService?
    ) {
        // Stays false on the Android 11+ branch, so removeDeletedSong is only reached after a
        // direct file delete succeeds.
        var isDmPlayerMusicDeleted = false
        viewModelScope.launch(Dispatchers.IO) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pendingDeleteItem = musicItem
                val intentSender = MediaStore.createDeleteRequest(activity.contentResolver, listOf(Uri.parse(musicItem.songUri))).intentSender
                withContext(Dispatchers.Main) {
                    // startIntentSenderForResult must be called on the main thread; the user's
                    // answer returns to the activity with request code 21.
                    activity.startIntentSenderForResult(intentSender, 21, null, 0, 0, 0)
                }
            } else {
                isDmPlayerMusicDeleted = deleteSongFile(activity, musicItem, ToastEnum.LONG)
            }
            if (isDmPlayerMusicDeleted) {
                removeDeletedSong(activity, musicItem, musicPlayerService)
            }
        }
    }

    private fun deleteSongFile(context: Context, deleteItem: MusicItem?, toastEnum: ToastEnum): Boolean {
        // A null item or path returns false with no toast, as does a path whose file does not
        // exist.
        val songRealPath = deleteItem?.songRealPath ?: return false
        AppUtils.log("Delete song :", " delete file name 1 $songRealPath")
        var file = File(songRealPath)
        try {
            if (file.exists()) {
                file.setWritable(true)
                if (file.isDirectory) {
                    // Only direct children are removed, so a directory holding subdirectories can
                    // still fail to delete below.
                    file.list()?.forEach { child -> File(file, child).delete() }
                }
                // Try several ways of removing the file, the last one on the media copy in external storage
                var isDeleted = file.delete()
                if (!isDeleted && file.exists()) {
                    isDeleted = file.canonicalFile.delete()
                    if (!isDeleted && file.exists()) {
                        // Context.deleteFile only handles files directly in the app's private
                        // files directory, so it is tried only when the canonical parent is that
                        // directory.
                        isDeleted = file.canonicalFile.parentFile == context.applicationContext.filesDir.canonicalFile &&
                            context.applicationContext.deleteFile(file.name)
                        if (!isDeleted && file.exists()) {
                            val path = deleteItem.songRealPath
                            if (AppUtils.isValidString(path)) {
                                val fileName = path?.split("/")?.last()
                                if (fileName != null) {
                                    // For example, a path ending in song.mp3 becomes the external
                                    // storage root plus /audio/media/song.mp3, and file now refers
                                    // to that copy.
                                    file = File(Environment.getExternalStorageDirectory().toString() + "/audio/media/" + fileName)
                                    isDeleted = file.exists() && file.delete()
                                }
                            }
                        }
                    }
                }
                if (isDeleted) {
                    val uri = AppUtils.getUriFromFile(context, file)
                    // The scan broadcast uses whichever file was finally deleted, which can be the
                    // external media copy rather than the original path.
                    context.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri))
                    AppUtils.showToast(
                        context,
                        "${context.getString(R.string.song)} ${deleteItem.displayName} ${context.getString(R.string.is_deleted)}",
                        toastEnum
                    )
                    return true
                }
                AppUtils.showToast(
                    context,
                    "${context.getString(R.string.song)} ${deleteItem.displayName} ${context.getString(R.string.does_not_give_permission_for_delete)}",
                    toastEnum
                )
            }
        } catch (e: Exception) {
            // Any exception, such as a SecurityException from delete, ends with an error toast and
            // a false result.
            e.printStackTrace()
            AppUtils.showToast(
                context,
                "Exception while deleting file ${context.getString(R.string.song)} ${deleteItem.displayName}",
                toastEnum
            )
        }
        return false
    }

    fun getBackupOfSavedData(mActivity: Activity) {
        // The restore runs on the IO dispatcher and is cancelled with viewModelScope when the view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            mActivity.restoreBackup()
        }
    }

    fun saveBackupOfSavedData(activity: FragmentActivity) {
        viewModelScope.launch(Dispatchers.IO) {
            activity.saveBackup()
        }
    }
    fun updateItem(musicItem: MusicItem) {
        viewModelScope.launch(Dispatchers.IO) {
        // A new AppRepository is built for each update, and the write happens on the IO
        // dispatcher.
        val repository = AppRepository(getApplication())
              repository.updateMusicItemInDB(musicItem)
        }
    }

}
