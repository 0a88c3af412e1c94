/*
 * Reads the recent-play list from the app database and posts it to itemsLiveData; postValue is
 * used because RecentPlayFragment runs this on the IO dispatcher.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.recent_play

import android.content.Context
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import app.media.MediaRepository
import paging.ItemsViewModel

class RecentPlayItemLoader(val context: Context?, val viewModel: ItemsViewModel) {

    operator fun invoke() {
        if(context != null) {
            val tmpService = ApiClient.doGetApiService(context)
            val repository = MediaRepository(tmpService)
            val list = repository.getDatabase(context)
                .recentPlays()
                .items()
            // A null context or list posts nothing.
            if(list != null) {
                viewModel.itemsLiveData.postValue(list)
            }
        }
    }

}
