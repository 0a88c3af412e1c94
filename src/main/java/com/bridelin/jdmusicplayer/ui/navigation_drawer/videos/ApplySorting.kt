/*
 * Re-sorts the view model's current song list with SongSorter, stores it back and posts it to
 * songsLiveData.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.videos

import sorting.SongSorter
import app.music.ui.FolderViewModel2

internal suspend fun applySorting(capturedViewModel: FolderViewModel2, activity: VideosActivity) {
    capturedViewModel.songs = SongSorter.sort(activity, capturedViewModel.songs)
    capturedViewModel.songsLiveData.postValue(capturedViewModel.songs)
}
