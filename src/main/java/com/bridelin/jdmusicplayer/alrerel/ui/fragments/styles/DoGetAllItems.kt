/*
 * Reads back the items stored under type 106 through MediaRepository and posts them to the view
 * model's itemsResult; a null context or a null result leaves itemsResult untouched.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.styles

import android.content.Context
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import app.media.MediaRepository
import app.alrerel.paging2.SearchViewModel

fun doGetAllItems(context: Context?, viewModel: SearchViewModel) {
    if (context != null) {
        // 106 is the type under which getVideos saves its items
        val result = MediaRepository(ApiClient.doGetApiService(context)).getItemsByType(context, 106)
        result?.let {
            viewModel.itemsResult.postValue(it as java.util.ArrayList<com.bridelin.jdmusicplayer.alrerel.models.Items>?)
        }
    }
}
