/*
 * Loads the video list stored under item type 104, which getVideos saves, and posts it to the view
 * model's allItems LiveData.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.news

import android.content.Context
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import app.media.MediaRepository

internal suspend fun doGetAllItems(context: Context?, alrerelNewsViewModel: AlreRelNewsViewModel) {
    // A null context, or a null stored list below, ends the call without posting anything.
    context ?: return
    val doGetApiService = ApiClient.doGetApiService(context)
    val mediaRepository = MediaRepository(doGetApiService)
    // 104 is the item type under which the video list is stored
    val allItems =
        mediaRepository.getItemsByType(context, 104) ?: return
    alrerelNewsViewModel.allItems.postValue(allItems as ArrayList<Items>)
}
