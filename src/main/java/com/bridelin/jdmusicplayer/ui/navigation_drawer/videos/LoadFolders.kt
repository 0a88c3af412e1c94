/*
 * Optionally rescans device videos through MediaUtils, then reads the video folder list from the
 * database and publishes it through the view model. When scanMedia is true the scan finishes
 * before the read, since both run in order in this suspend function. A null DAO result ends the
 * call with nothing posted, while an empty list is still stored and posted.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.videos

import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.utils.MediaUtils
import app.music.ui.FolderViewModel2

internal suspend fun loadFolders(
    scanMedia: Boolean,
    activity: VideosActivity,
    capturedViewModel: FolderViewModel2
) {
    if (scanMedia) {
        MediaUtils.getVideos(activity)
    }
    val folders = AppDatabase.getDataBase(activity.application)!!.musicDao()
        .getVideoFoldersItemWithoutObserver() ?: return

    // Queries again when the first read is empty; the result is not used
    if (folders.size == 0) {
        AppDatabase.getDataBase(activity.application)!!.musicDao()
            .getVideoFoldersItemWithoutObserver()
    }

    capturedViewModel.folders = folders as ArrayList<FolderItem>
    capturedViewModel.folderListLiveData.postValue(capturedViewModel.folders)
}
