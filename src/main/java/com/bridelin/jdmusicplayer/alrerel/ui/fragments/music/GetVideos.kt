/*
 * Marks trendingResult as loading, then enqueues a video request built from keyword, part and page
 * token, leaving GetVideosCallback to publish Success or Error.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.music

import android.content.Context
import app.media.MediaRepository
import app.alrerel.paging.MusicPagingViewModel
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse

fun getVideos(
    viewModel: MusicPagingViewModel,
    context: Context,
    keyword: String,
    part: String,
    token: String
) {
    // LiveData's .value must be set on the main thread, so observers see Loading before the
    // request starts.
    viewModel.trendingResult.value = NetworkResponse.Loading(null)

    val call = MediaRepository(ApiClient.doGetApiService(context))
        .getVideos(
            context,
            keyword,
            part,
            token,
            "10"
        )

    val callback = GetVideosCallback(viewModel, context)
    // If the repository returns no call, trendingResult stays at Loading.
    call?.enqueue(callback)
}
