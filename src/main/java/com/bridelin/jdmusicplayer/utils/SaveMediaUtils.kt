package com.bridelin.jdmusicplayer.utils

import android.app.Activity
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.database.MusicItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

/**
 * The text backup of the user's own song state (favourites, playlist names, last-play times): a
 * JSON list of MusicItem in the shared Documents folder, so that it outlives a reinstall.
 */
object SaveMediaUtils {

    private const val BACKUP_FILE_NAME = "saved_media_items.txt"

    fun getBackupFile(activity: Activity): File {
        val folder = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
            activity.getString(R.string.app_name)
        )
        return File(folder, BACKUP_FILE_NAME)
    }

    /** The items of the backup file, or null when there is none or it can't be read. */
    fun readSavedMusicItems(activity: Activity): ArrayList<MusicItem>? {
        return try {
            val file = getBackupFile(activity)
            if (!file.exists()) return null
            Gson().fromJson<ArrayList<MusicItem>>(
                file.readText(),
                object : TypeToken<ArrayList<MusicItem>>() {}.type
            )
        } catch (e: Exception) {
            AppUtils.log("SaveMediaUtils", "read backup: ${e.message}")
            null
        }
    }

    fun saveMusicItems(activity: Activity, musicItems: List<MusicItem>) {
        try {
            val file = getBackupFile(activity)
            file.parentFile?.mkdirs()
            file.writeText(Gson().toJson(musicItems))
        } catch (e: Exception) {
            AppUtils.log("SaveMediaUtils", "save backup: ${e.message}")
        }
    }
}

/**
 * Puts the favourite, playlist and last-play state of the text backup back onto the songs in the
 * database (matched by path).
 */
suspend fun Activity.restoreBackup() {
    val savedItems = SaveMediaUtils.readSavedMusicItems(this)
    if (savedItems.isNullOrEmpty()) return
    val musicDao = AppDatabase.getDataBase(application)!!.musicDao()
    val allMusicItems = ArrayList(musicDao.getMusicItemWithoutObserve())
    MediaUtils.updateBackup(savedItems, allMusicItems)?.let {
        musicDao.updateMusicItem(*it.toTypedArray())
    }
}

/**
 * Writes every song that carries user state (favourite, playlist, last play) to the text backup.
 */
fun FragmentActivity.saveBackup() {
    val musicDao = AppDatabase.getDataBase(application)!!.musicDao()
    SaveMediaUtils.saveMusicItems(this, musicDao.getFavRecentPlayPlaylistMusicItem())
}
