/*
 * Builds a search request through MediaRepository and enqueues it with SearchAndGetVideosCallback,
 * which carries the search on to its results.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.music

import android.content.Context
import app.media.MediaRepository
import app.alrerel.paging.MusicPagingViewModel
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient

fun doSearchAndGetVideos(
    context: Context,
    keyword: String,
    part: String,
    regionCode: String,
    viewModel: MusicPagingViewModel
){

    val call = MediaRepository(ApiClient.doGetApiService(context)).searchVideos(
        context,
        keyword,
        part,
        regionCode
    )

    val callback = SearchAndGetVideosCallback(viewModel, context, regionCode)
    // If the repository returns no call, nothing is enqueued and no state is published.
    call?.enqueue(callback)
}
