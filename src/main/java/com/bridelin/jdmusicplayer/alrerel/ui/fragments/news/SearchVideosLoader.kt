package com.bridelin.jdmusicplayer.alrerel.ui.fragments.news

import android.content.Context

/** Runs one page of a search (ids, then their details) for the view model. */
class SearchVideosLoader(
    val context: Context,
    val viewModel: AlreRelNewsViewModel,
    val part: String,
    val query: String?,
    val pageToken: String?
) {

    suspend operator fun invoke() {
        doSearchAndGetVideos(context, viewModel, part, query, pageToken)
    }
}
