/*
 * Reads the items stored under type 107, the type GetVideosCoroutine saves its pages under, and
 * posts them to the view model's _items; with no context or no stored items, nothing is posted.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.education

import android.content.Context
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import app.media.MediaRepository
import viewmodel.EducationViewModel

class GetAllItemsCoroutine(
    private val context: Context?,
    private val viewModel: EducationViewModel,
) {

    fun invoke() {
        if (context != null) {
            val items = MediaRepository(ApiClient.doGetApiService(context)).getItemsByType(context, 107)
            items?.let {
                viewModel._items.postValue(it as ArrayList<Items>?)
            }
        }
    }
}
