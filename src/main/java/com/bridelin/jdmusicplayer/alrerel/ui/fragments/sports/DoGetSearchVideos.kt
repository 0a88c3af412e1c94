/*
 * Starts the details request for a set of item ids and gives its reply to SearchVideosCallback,
 * which also gets the search page token to put on the result.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.sports

import android.content.Context
import app.media.MediaRepository
import helpers.ItemIdUtils
import app.viewmodel.SportsVideosViewModel
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse

suspend fun doGetSearchVideos(viewModel: SportsVideosViewModel, context: Context, ids: String, part: String, pageToken: String, searchPageToken: String?) {
    // Loading goes to searchVideosLiveData, where SearchVideosCallback delivers the result or error.
    viewModel.searchVideosLiveData.postValue(NetworkResponse.Loading(null))
    val repo = MediaRepository(ApiClient.doGetApiService(context))
    val call = repo.getSearchVideosByIds(context, ids, part, ItemIdUtils.getApiKey(context), pageToken)
    // A null call enqueues nothing, so searchVideosLiveData stays at Loading.
    call?.enqueue(SearchVideosCallback(viewModel, context, searchPageToken))
}
