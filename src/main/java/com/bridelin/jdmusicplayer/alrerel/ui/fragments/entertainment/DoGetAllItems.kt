/*
 * Reads the items saved under type 102 and posts them to itemsLiveData. It does nothing when
 * context is null.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.entertainment

import android.content.Context
import app.media.MediaRepository
import alrerel.EntertainmentViewModel
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient

fun doGetAllItems(context: Context?, viewModel: EntertainmentViewModel) {
    context?.let {
        MediaRepository(ApiClient.doGetApiService(it)).getItemsByType(it, 102)?.let {
            // A null result from getItemsByType posts nothing. postValue can be called from any
            // thread.
            viewModel.itemsLiveData.postValue(it as ArrayList<Items>)
        }
    }
}
