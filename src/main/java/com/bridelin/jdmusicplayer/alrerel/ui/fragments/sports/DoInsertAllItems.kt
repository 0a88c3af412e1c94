/*
 * Stores fetched items through MediaRepository.saveItems under the given category, together with
 * their page token; a null context or a null item list returns without saving anything.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.sports

import android.content.Context
import app.media.MediaRepository
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient

suspend fun doInsertAllItems(
    context: Context?,
    items: ArrayList<Items>?,
    category: Int,
    pageToken: String?
) {
    if (context == null) {
        return
    }
    if (items != null) {
        MediaRepository(ApiClient.doGetApiService(context)).saveItems(
            category,
            context,
            pageToken,
            items
        )
    }
}
