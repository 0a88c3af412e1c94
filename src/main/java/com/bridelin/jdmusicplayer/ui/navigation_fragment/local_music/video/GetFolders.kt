/*
 * Optionally runs a video scan through MediaUtils, then reads the video folder list from the
 * database, stores it in the view model and posts it to folder observers.
 */
package com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.video

import android.app.Activity
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.utils.MediaUtils
import app.ui.local.LocalMusicViewModel

internal suspend fun getFolders(
    scanMedia: Boolean, activity: Activity, viewModel: LocalMusicViewModel
) {
    if (scanMedia) {
        MediaUtils.getVideos(activity)
    }
    (AppDatabase.getDataBase(activity.application)!!.musicDao()
        .getVideoFoldersItemWithoutObserver())?.also {
        if (it.size == 0) {
            // the folders are queried once more; the result is not used
            AppDatabase.getDataBase(activity.application)!!.musicDao()
                .getVideoFoldersItemWithoutObserver()
        }
        val folders = it as ArrayList<FolderItem>
        viewModel.folders = folders
        // postValue allows this to run in a background coroutine; observers get the same list that
        // is stored in folders.
        viewModel.folderLiveData.postValue(folders)
    }
}
