package com.bridelin.jdmusicplayer.alrerel.ui.fragments.news

import android.content.Context

/** Reads the stored news items into the view model (run off the main thread). */
class GetAllItemsLoader(val context: Context?, val viewModel: AlreRelNewsViewModel) {

    suspend operator fun invoke() {
        doGetAllItems(context, viewModel)
    }
}
