/*
 * Loads album data from AppDatabase in coroutines and publishes it through LiveData. Album entries
 * go to folders, while the songs of the album held in albumName pass through SongSorter before
 * reaching songs. albumName must be set before getFolderSongs is called, or that call posts
 * nothing. folderList and songList keep the latest results, so doApplyingSorting can re-sort
 * without querying again.
 */
package com.bridelin.jdmusicplayer.ui.pager.album

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.database.MusicItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sorting.SongSorter

class AlbumViewModel : ViewModel() {
    val folders: MutableLiveData<ArrayList<FolderItem>> = MutableLiveData()
    var folderList: ArrayList<FolderItem> = ArrayList()
    val songs: MutableLiveData<ArrayList<MusicItem>> = MutableLiveData()
    var songList: ArrayList<MusicItem> = ArrayList()
    var albumName: String? = null
    var isSorted = false
    fun getFolderSongs(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            albumName?.let {
                val albumSongsList =
                    AppDatabase.getDataBase(activity.application)!!.musicDao()
                        .getAlbumSongsWithoutObserver(it) ?: return@launch

                if (albumSongsList.isEmpty()) {
                    AppDatabase.getDataBase(activity.application)!!.musicDao()
                        .getAlbumSongsWithoutObserver(it)
                }
                songList = SongSorter.sort(
                    activity, albumSongsList as ArrayList<MusicItem>
                ) as ArrayList<MusicItem>
                // postValue is needed because this runs on the IO dispatcher, and observers
                // receive the list on the main thread.
                songs.postValue(songList)
            }
        }
    }

    fun doApplyingSorting(activity: Activity) {
        // Runs on viewModelScope's main dispatcher and sorts the cached songList, which stays
        // empty until getFolderSongs has filled it.
        viewModelScope.launch {
            songList = SongSorter.sort(
                activity, songList
            ) as ArrayList<MusicItem>
            songs.postValue(songList)
        }
    }

    fun getFolders(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null result ends the coroutine, which leaves folders and folderList unchanged.
            val albumsItemList =
                AppDatabase.getDataBase(activity.application)!!.musicDao().getAlbumsItemWithoutObserver()
                    ?: return@launch
            if (albumsItemList.isEmpty()) {
                AppDatabase.getDataBase(activity.application)!!.musicDao().getAlbumsItemWithoutObserver()
            }
            folderList = albumsItemList as ArrayList<FolderItem>
            folders.postValue(folderList)
        }
    }
}
