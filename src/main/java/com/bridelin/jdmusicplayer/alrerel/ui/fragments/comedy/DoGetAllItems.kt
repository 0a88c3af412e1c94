/*
 * Fetches the items of type 103 through MediaRepository and posts them, cast to ArrayList, to
 * itemsLiveData; a null context or null result posts nothing.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.comedy

import android.content.Context
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import app.media.MediaRepository

suspend fun doGetAllItems(context: Context?, viewmodel: AlreRelComedyViewModel) {
    context?.let {
        val listOfItems =
            MediaRepository(ApiClient.doGetApiService(context)).getItemsByType(context, 103)
        listOfItems?.let {
            viewmodel.itemsLiveData.postValue(listOfItems as ArrayList)
        }
    }
}
