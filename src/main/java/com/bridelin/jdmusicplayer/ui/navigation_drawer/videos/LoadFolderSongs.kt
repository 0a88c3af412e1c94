/*
 * Loads the video songs for the folder named by the view model's search query from the database,
 * sorts them with SongSorter and publishes them. A null query or a null DAO result ends the call
 * with nothing posted. Otherwise the sorted list replaces the view model's songs and is posted
 * with postValue, which may be called from any thread.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.videos

import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.database.MusicItem
import sorting.SongSorter
import app.music.ui.FolderViewModel2

internal suspend fun loadFolderSongs(capturedViewModel: FolderViewModel2, activity: VideosActivity) {

    val folder = capturedViewModel.searchQuery ?: return
    val songs = AppDatabase.getDataBase(activity.application)!!.musicDao()
        .getVideoFolderSongsWithoutObserver(folder) ?: return

    // Queries again when the first read is empty; the result is not used
    if (songs.size == 0) {
        AppDatabase.getDataBase(activity.application)!!.musicDao()
            .getVideoFolderSongsWithoutObserver(folder)
    }

    capturedViewModel.songs = SongSorter.sort(activity, songs as ArrayList<MusicItem>)
    capturedViewModel.songsLiveData.postValue(capturedViewModel.songs)
}
