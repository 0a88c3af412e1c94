/*
 * Backs the main screen with LiveData. Two scan methods run a media scan into the database on the
 * IO dispatcher and report completion through firstScanDone or refreshDone. getRecentData fills
 * recentMusic from the database, preferring recently played items over recently added ones. Values
 * are sent with postValue because they are produced off the main thread.
 */
package com.bridelin.jdmusicplayer.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.utils.MediaUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MainActivityViewModel : ViewModel() {

    var recentMusic = MutableLiveData<ArrayList<MusicItem>>()

    private val musicList = ArrayList<MusicItem>()

    var firstScanDone = MutableLiveData<Boolean>()
    var refreshDone = MutableLiveData<Boolean>()

    /**
     * Returns without scanning or posting if activity is null. Otherwise it shows the loading
     * dialog, and await suspends the caller until the scan and the post have finished.
     */
    suspend fun doScanMediaAtFirstTime(activity: MainActivity?) {
        if (activity == null) return
        AppUtils.showLoadingDialog(activity)
        viewModelScope.async(Dispatchers.IO) {
            MediaUtils.getAllMediaAndAddToDb(activity)
            firstScanDone.postValue(true)
        }.await()
    }

    suspend fun doScanMediaOnRefresh(activity: MainActivity?, isRefreshing: Boolean) {
        if (activity == null) return
        // Unlike the first scan, this skips the dialog when isRefreshing is true and reports
        // through refreshDone.
        if (!isRefreshing) AppUtils.showLoadingDialog(activity)
        viewModelScope.async(Dispatchers.IO) {
            MediaUtils.getAllMediaAndAddToDb(activity)
            refreshDone.postValue(true)
        }.await()
    }


    /**
     * Returns at once because it uses launch; the result reaches observers only through
     * recentMusic.
     */
    fun getRecentData(activity: MainActivity) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null database from getDataBase throws at the !! inside the coroutine.
            if (AppDatabase.getDataBase(activity.application)!!.musicDao().isRecentPlayedExist()) {
                AppDatabase.getDataBase(activity.application)!!.musicDao().getRecentPlayedWithoutObserver()
                    ?.let { musicList ->
                        if (musicList.isEmpty()) {
                            AppDatabase.getDataBase(activity.application)!!.musicDao()
                                .getRecentPlayedWithoutObserver()
                        }
                        // The cast needs the DAO to return a java.util.ArrayList, and any other
                        // List type throws here.
                        recentMusic.postValue(musicList as java.util.ArrayList<MusicItem>)
                    }
            } else {
                // When no recently played entry exists, recently added items are used. A null
                // result posts nothing, so recentMusic keeps its previous value.
                AppDatabase.getDataBase(activity.application)!!.musicDao().getRecentAddedWithoutObserver()?.let {
                    if (it.isEmpty()) {
                        AppDatabase.getDataBase(activity.application)!!.musicDao().getRecentAddedWithoutObserver()
                    }
                    recentMusic.postValue(it as java.util.ArrayList<MusicItem>)
                }
            }
        }
    }
}
