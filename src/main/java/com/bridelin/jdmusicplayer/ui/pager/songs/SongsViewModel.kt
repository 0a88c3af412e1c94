package com.bridelin.jdmusicplayer.ui.pager.songs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.view_model.MainActivityViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sorting.SongSorter

/**
 * songs holds the current list. songsLiveData delivers each posted copy.
 */
class SongsViewModel: ViewModel() {
    val songsLiveData = MutableLiveData<ArrayList<MusicItem>>()
    var songs = arrayListOf<MusicItem>()

    /** Set at the page's scan of an empty table: the reload that the scan's end asks for finds it empty without scanning again. */
    private var hasScannedEmptyTable = false

    fun getAllSongs(activity: MainActivity, mainActivityViewModel: MainActivityViewModel){
        // The database read runs on the IO dispatcher, so results are delivered with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            AppDatabase.getDataBase(activity.application)!!.musicDao().getMusicItemWithoutObserve()?.let {
                // An empty table starts one media scan, but the empty sorted list is still posted
                // now.
                if (it.size == 0 && !hasScannedEmptyTable) {
                    hasScannedEmptyTable = true
                    mainActivityViewModel.doScanMediaOnRefresh(activity, false)
                }

                songs = SongSorter.sort(activity, it as ArrayList<MusicItem>)
                songsLiveData.postValue(songs)
            }
        }
    }
}
