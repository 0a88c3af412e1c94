/*
 * Fetches stored items of one fixed type through MediaRepository and posts them to itemsResult; a
 * null context or a null result posts nothing.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.music

import android.content.Context
import app.media.MediaRepository
import app.alrerel.paging.MusicPagingViewModel
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient

fun doGetAllItems(
    context: Context?,
    viewModel: MusicPagingViewModel,
){
    context?.let {

        val itemsList = MediaRepository(ApiClient.doGetApiService(context)).getItemsByType(context,
            101)

        itemsList?.let{
            // postValue lets this run off the main thread.
            viewModel.itemsResult.postValue(it as ArrayList<Items>?)
        }
    }
}
