/*
 * Loads the stored items of category 105 through MediaRepository and posts them to the view
 * model's allItemsLiveData; a null context or a null result posts nothing.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.sports

import android.content.Context
import app.media.MediaRepository
import app.viewmodel.SportsVideosViewModel
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient

suspend fun doGetAllItems(
    context: Context?,
    viewModel: SportsVideosViewModel
) {
    if (context == null) {
        return
    }
    val result = MediaRepository(ApiClient.doGetApiService(context)).getItemsByType(context, 105)
    if (result != null)
        viewModel.allItemsLiveData.postValue(result as ArrayList<Items>)
}
