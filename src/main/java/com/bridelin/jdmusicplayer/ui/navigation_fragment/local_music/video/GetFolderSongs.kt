/*
 * Loads the songs of the view model's selected video folder from the database, sorts them with
 * SongSorter and publishes them through the view model's musics field and musicLiveData.
 */
package com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.video

import android.app.Activity
import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.database.MusicItem
import sorting.SongSorter
import app.ui.local.LocalMusicViewModel

internal suspend fun getFolderSongs(viewModel: LocalMusicViewModel, activity: Activity) {
    // Nothing is loaded or posted when no folder is selected or when the query returns null.
    viewModel.selectedFolderName?.also { path ->
        AppDatabase.getDataBase(activity.application)!!.musicDao()
            .getVideoFolderSongsWithoutObserver(path)?.also {
                if (it.size == 0) {
                    // the folder is queried once more; the result is not used
                    AppDatabase.getDataBase(activity.application)!!.musicDao()
                        .getVideoFolderSongsWithoutObserver(path)
                }
                viewModel.musics = SongSorter.sort(activity, it as ArrayList<MusicItem>)
                viewModel.musicLiveData.postValue(viewModel.musics)
            }
    }
}
