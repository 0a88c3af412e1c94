/*
 * Starts a video search for query and passes the reply to SearchAndGetVideosCallback, which
 * continues the chain.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.entertainment

import android.content.Context
import app.media.MediaRepository
import alrerel.EntertainmentViewModel
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient

fun doSearchAndGetVideos(
    context: Context,
    part: String,
    maxResults: String,
    query: String,
    viewModel: EntertainmentViewModel
) {
    // When searchVideos returns null, nothing is enqueued and no state is posted.
    MediaRepository(ApiClient.doGetApiService(context))
        .searchVideos(context, part, maxResults, query)
        ?.enqueue(SearchAndGetVideosCallback(viewModel, context, query))
}
