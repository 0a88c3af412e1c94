/*
 * Holds FavoriteFragment's favorite songs, loading them from the favorites query on the IO
 * dispatcher and sorting them with SongSorter before publishing. songs is the current list;
 * songsLiveData carries each new one to observers through postValue, which may be called off the
 * main thread. doApplyingSorting re-sorts the held list without querying.
 */
package com.bridelin.jdmusicplayer.ui.pager.favorite

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.ui.MainActivity
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.launch
import sorting.SongSorter

class FavoriteViewModel : ViewModel() {

    /**
     * Replaced by each load or sort; readers see the old list until songsLiveData delivers.
     */
    var songs: ArrayList<MusicItem> = arrayListOf()
    val songsLiveData = MutableLiveData<ArrayList<MusicItem>>()

    fun getAllSongs(activity: MainActivity) {
        viewModelScope.launch(IO) {
            var songsList: ArrayList<MusicItem>?
          AppDatabase.getDataBase(activity.application)!!.musicDao().getFavoriteSongsWithoutObserver()?.let {
              songsList = it as ArrayList<MusicItem>?
              // if songs list is blanket
              if (songsList!!.size == 0) {
                  // get songs from DB
                  AppDatabase.getDataBase(activity.application)!!.musicDao()
                      .getFavoriteSongsWithoutObserver()
              }
              songs = SongSorter.sort(activity, songsList!!)
              songsLiveData.postValue(songs)
          }
        }
    }

    fun doApplyingSorting(activity: Activity) {
        activity.let {
            // viewModelScope's default is the main dispatcher, so this sort runs on the main
            // thread, unlike getAllSongs.
            viewModelScope.launch {
                songs = SongSorter.sort(it, songs)
                songsLiveData.postValue(songs)
            }
        }
    }

}
