/*
 * Loads the recently played songs from AppDatabase on the IO dispatcher and publishes them.
 * getAllSongs stores the result in songList before posting it, so observers of songsLiveData can
 * read songList once they are notified.
 */
package com.bridelin.jdmusicplayer.ui.pager.recent_played

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.ui.MainActivity
import kotlinx.coroutines.launch

class RecentPlayedViewModel: ViewModel() {
    val songsLiveData = MutableLiveData<ArrayList<MusicItem>>()
    var songList = ArrayList<MusicItem>()

    fun getAllSongs(act: MainActivity) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = AppDatabase
                .getDataBase(act.application)!!.musicDao().getRecentPlayedWithoutObserver()
            data?.let {
                if (it.size == 0) {
                    AppDatabase
                        .getDataBase(act.application)!!.musicDao().getRecentPlayedWithoutObserver()
                }
                // The cast requires the DAO to return an ArrayList. postValue is used because this
                // runs off the main thread.
                songList = it as ArrayList
                songsLiveData.postValue(it)
            }
        }
    }
}
