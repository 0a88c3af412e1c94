/*
 * Loads the recently added songs from the app database on a background coroutine and publishes
 * them two ways: in songList, for direct reads, and in the songs LiveData, for observers. Each
 * call to getAllSongs replaces both with the new query result.
 */
package com.bridelin.jdmusicplayer.ui.pager.recent_added

import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.ui.MainActivity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecentAddedViewModel : ViewModel() {
    var songs = MutableLiveData<ArrayList<MusicItem>>()
    var songList: ArrayList<MusicItem> = arrayListOf()

    fun getAllSongs(activity: MainActivity) {
        // Runs on Dispatchers.IO, which is why the result is sent with postValue rather than
        // setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val dataList =
                AppDatabase.getDataBase(activity.application)!!.musicDao()
                    .getRecentAddedWithoutObserver()

            if (dataList != null) {
                if (dataList.size == 0) {
                    // queried once more when empty; the first result is still the one used
                    AppDatabase.getDataBase(activity.application)!!.musicDao()
                        .getRecentAddedWithoutObserver()
                }
                // The cast needs the DAO to return an ArrayList; a null result leaves songList
                // unchanged and posts nothing.
                songList = dataList as ArrayList<MusicItem>
                songs.postValue(songList)
            }
        }
    }

}
