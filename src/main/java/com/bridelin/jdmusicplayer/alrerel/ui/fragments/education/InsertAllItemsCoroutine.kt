/*
 * Saves a list of items under a numeric type, together with a next-page token, through
 * MediaRepository.saveItems. It does nothing when context or items is null.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.education

import android.content.Context
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import app.media.MediaRepository

/* Stores the fetched items together with the token of the next page */
class InsertAllItemsCoroutine(
    private val context: Context?,
    private val items: ArrayList<Items>?,
    private val type: Int,
    private val nextPageToken: String?
) {

    fun invoke() {
        if (context != null) {
            if (items != null) {
                // Runs on the caller's thread; both shown callers launch it on Dispatchers.IO.
                MediaRepository(ApiClient.doGetApiService(context)).saveItems(
                    type,
                    context,
                    nextPageToken,
                    items
                )
            }
        }
    }
}
