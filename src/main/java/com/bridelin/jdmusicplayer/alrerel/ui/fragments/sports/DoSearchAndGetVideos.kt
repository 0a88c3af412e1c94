/*
 * Starts a search request and enqueues SearchAndGetVideosCallback, passing pageToken as that
 * callback's query value, which the callback later forwards as the page token of the details
 * request.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.sports

import android.content.Context
import app.media.MediaRepository
import app.viewmodel.SportsVideosViewModel
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient

suspend fun doSearchAndGetVideos(context: Context, viewModel: SportsVideosViewModel, query: String, part: String, pageToken: String) {
    val call = MediaRepository(ApiClient.doGetApiService(context)).searchVideos(context, query, part, pageToken)
    call?.enqueue(SearchAndGetVideosCallback(viewModel, context, pageToken))
}
