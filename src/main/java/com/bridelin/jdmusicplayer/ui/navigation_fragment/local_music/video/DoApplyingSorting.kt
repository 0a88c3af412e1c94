/*
 * Re-sorts the view model's current music list with SongSorter, stores the sorted list back and
 * posts it to observers.
 */
package com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.video

import android.app.Activity
import sorting.SongSorter
import app.ui.local.LocalMusicViewModel

internal suspend fun doApplyingSorting(viewModel: LocalMusicViewModel, activity: Activity) {
    viewModel.musics.also {
        viewModel.musics = SongSorter.sort(activity, it)
        viewModel.musicLiveData.postValue(viewModel.musics)
    }
}
