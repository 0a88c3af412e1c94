/*
 * Loads playlist data from the app database on the IO dispatcher and publishes it to observers
 * through LiveData. getFolders loads the list of playlists, and getFolderSongs loads and sorts the
 * songs of the playlist named by playlistName, which must be set first. doApplyingSorting re-sorts
 * the songs already in memory without a new query. Each plain list field holds the last value
 * posted to its LiveData, so other code can edit that list and post it again.
 */
package com.bridelin.jdmusicplayer.ui.pager.playlist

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

class PlaylistViewModel : ViewModel() {

    var folderListLiveData = MutableLiveData<ArrayList<FolderItem>>()
    var folderList = ArrayList<FolderItem>()

    var songListLiveData = MutableLiveData<ArrayList<MusicItem>>()
    var songList = ArrayList<MusicItem>()

    var isLoaded = false

    var playlistName: String? = null
    /**
     * Does nothing while playlistName is null; if the DAO returns null the coroutine ends early,
     * leaving songList and its LiveData unchanged.
     */
    fun getFolderSongs(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            playlistName?.let { playlist ->
                val db = AppDatabase.getDataBase(activity.application)!!
                val list = db.musicDao().getPlaylistSongsWithoutObserver(playlist) ?: return@launch
                if (list.isEmpty()) {
                    // Queries again when empty; the result is not used
                    val secondDb = AppDatabase.getDataBase(activity.application)!!
                    secondDb.musicDao().getPlaylistSongsWithoutObserver(playlist)
                }
                // The cast assumes the DAO hands back an ArrayList; any other List type would
                // throw ClassCastException inside this coroutine.
                songList = SongSorter.sort(activity, list as ArrayList<MusicItem>)
                // postValue is needed because this runs off the main thread; observers receive the
                // list later on the main thread.
                songListLiveData.postValue(songList)
            }
        }
    }

    fun getFolders(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            val db = AppDatabase.getDataBase(activity.application)!!
            val list = db.musicDao().getPlaylistNameListWithoutObserver() ?: return@launch
            if (list.isEmpty()) {
                // Queries again when empty; the result is not used
                val secondDb = AppDatabase.getDataBase(activity.application)!!
                secondDb.musicDao().getPlaylistNameListWithoutObserver()
            }
            folderList = list as ArrayList<FolderItem>
            folderListLiveData.postValue(folderList)
        }
    }
    fun doApplyingSorting(activity: Activity){
        viewModelScope.launch(Dispatchers.IO) {
            // Sorts whatever songList holds now, so until getFolderSongs has posted a list there
            // is nothing to reorder.
            songList = SongSorter.sort(activity, songList)
            songListLiveData.postValue(songList)
        }
    }
}
