/*
 * Reads and writes song records in the app database, which is obtained lazily from the
 * application. Every other method runs its DAO work in a new coroutine on the IO dispatcher. The
 * suspend methods join that coroutine, so the work is done when they return. deleteMusicItemFromDB
 * and updateRecentPlayInDB return at once without waiting.
 */
package com.bridelin.jdmusicplayer.repository

import android.app.Application
import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.utils.AppUtils
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppRepository(private val application: Application) {

    private var database: AppDatabase? = null

    /**
     * Fetches the database on the first call, then returns the cached instance.
     */
    fun getDatabase(): AppDatabase {
        if (database == null)
            database = AppDatabase.getDataBase(application)
        return database!!
    }

    fun deleteMusicItemFromDB(musicItem: MusicItem) {
        CoroutineScope(Dispatchers.IO).launch {
            getDatabase().musicDao().deleteMusicItem(musicItem)
        }
    }


    /**
     * Flips the favorite flag and returns 1 when it was cleared or 2 when it was set. For example,
     * a stored favorite gets isFavorite 0 and a result of 1.
     */
    suspend fun doFavorite(musicItem: MusicItem?): Int {

        var favoriteType = 0
        val job = CoroutineScope(Dispatchers.IO).launch {
            val songUri = musicItem!!.songUri
            // The choice depends on the database lookup by URI, not on the item's in-memory
            // isFavorite value.
            if (isFavoriteSong(songUri)) {
                musicItem?.isFavorite = 0
                getDatabase().musicDao().updateMusicItem(musicItem)
                favoriteType = 1
            } else {
                musicItem?.isFavorite = 1
                getDatabase().musicDao().updateMusicItem(musicItem)
                favoriteType = 2
            }
        }
        // Joining ensures favoriteType is set before it is read.
        job.join()
        return favoriteType
    }

    /**
     * Returns true only for a non-null URI whose DAO result is non-empty; a null result counts as
     * false.
     */
    suspend fun isFavoriteSong(songUri: String?): Boolean {
        var isFav = false
        val job = CoroutineScope(Dispatchers.IO).launch {
            songUri?.let {
                if (getDatabase().musicDao().isFavorite(songUri)?.isNotEmpty() == true) {
                    isFav = true
                }
            }
        }
        job.join()
        return isFav
    }

    suspend fun saveMusicItemInLocalDB(list: ArrayList<MusicItem>) {

        val job = CoroutineScope(Dispatchers.IO).launch {
            val database = getDatabase()
            // The no-argument delete runs before the insert, so this list replaces the stored
            // music rows.
            database.musicDao().deleteMusicItem()

            list.forEach {
                AppUtils.log("MediaUtils", " 2 item path is ${it.songRealPath} and folder is ${it.folderName}")
            }

            database.musicDao().saveAllMusicItem(list)
        }
        job.join()
    }

    suspend fun updateMusicItemInDB(musicItem: MusicItem?) {

        val job = CoroutineScope(Dispatchers.IO).launch {
            getDatabase().musicDao().updateMusicItem(musicItem!!)
        }
        job.join()
    }

    /**
     * Stamps the current epoch milliseconds as the song's recent-play time.
     */
    fun updateRecentPlayInDB(musicItem: MusicItem?) {

        CoroutineScope(Dispatchers.IO).launch {
            getDatabase().musicDao().updateRecentPlay(Date().time, musicItem?.songUri!!)
        }
    }


    /**
     * Clears rows with deleteVideoItem, then inserts through the same saveAllMusicItem call that
     * music uses.
     */
    suspend fun saveVideoItemInLocalDB(list: ArrayList<MusicItem>) {
        val job = CoroutineScope(Dispatchers.IO).launch {
            val database = getDatabase()
            database.musicDao().deleteVideoItem()
            database.musicDao().saveAllMusicItem(list)
        }
        job.join()
    }

}
