package com.bridelin.jdmusicplayer.alrerel.ui.fragments.news

import android.content.Context

/** Requests one page of the news chart for the view model. */
class GetVideosLoader(
    val context: Context,
    val viewModel: AlreRelNewsViewModel,
    val part: String?,
    val chart: String?,
    val pageToken: String?
) {

    suspend operator fun invoke() {
        getVideos(context, viewModel, part, chart, pageToken)
    }
}
