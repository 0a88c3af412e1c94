/*
 * Loads the folder list, and the songs of one folder, from the app database on the IO dispatcher.
 * It publishes them through LiveData with postValue, so observers receive them on the main thread.
 * Song lists go through SongSorter before posting. The sorted result is kept in songItems so
 * doApplyingSorting can re-sort it without another query. folderPath must be set before
 * getFolderSongs is called, because that method does nothing while it is null.
 */
package com.bridelin.jdmusicplayer.ui.pager.folder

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

class FolderViewModel : ViewModel() {
    /**
     * Observed folder list; folderItems holds the same list that was last posted here.
     */
    var folders = MutableLiveData<ArrayList<FolderItem>>()
    var folderItems = ArrayList<FolderItem>()
    /**
     * Observed song list; songItems holds the same sorted list that was last posted here.
     */
    var songs = MutableLiveData<ArrayList<MusicItem>>()
    var songItems = ArrayList<MusicItem>()
    var ascending = false
    var folderPath: String? = null
    /**
     * Returns at once; the query and sort run in viewModelScope, so they are cancelled if the
     * ViewModel is cleared.
     */
    fun getFolderSongs(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            folderPath?.let {
                val list =
                    AppDatabase.getDataBase(activity.application)!!.musicDao()
                        .getFolderSongsWithoutObserver(it)
                // An empty folder is queried once more; the second result is not used.
                if (list != null && list.size == 0) {
                    AppDatabase.getDataBase(activity.application)!!.musicDao()
                        .getFolderSongsWithoutObserver(it)
                }
                list?.let {
                    // The sorted result replaces songItems before it is posted, so a later
                    // doApplyingSorting starts from it.
                    songItems = SongSorter.sort(activity, it as ArrayList<MusicItem>)
                    songs.postValue(songItems)
                }
            }
        }
    }

    fun doApplyingSorting(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            // Reruns the sort on the list already held, so it only has content after
            // getFolderSongs has posted.
            songItems = SongSorter.sort(activity, songItems)
            songs.postValue(songItems)
        }
    }

    fun getFolders(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            val list =
                AppDatabase.getDataBase(activity.application)!!.musicDao().getFoldersItemWithoutObserver()
            // An empty result is queried once more; the second result is not used.
            if (list != null && list.size == 0) {
                AppDatabase.getDataBase(activity.application)!!.musicDao()
                    .getFoldersItemWithoutObserver()
            }
            list?.let {
                folderItems = it as ArrayList<FolderItem>
                folders.postValue(folderItems)
            }
        }
    }
}
