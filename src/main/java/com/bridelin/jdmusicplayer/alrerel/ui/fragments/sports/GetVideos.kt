/*
 * Posts Loading to videosLiveData, then enqueues the video request with GetVideosCallback, which
 * replaces Loading with Success or Error.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.sports

import android.content.Context
import app.media.MediaRepository
import app.viewmodel.SportsVideosViewModel
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse

suspend fun getVideos(viewModel: SportsVideosViewModel, context: Context, query: String, part: String, pageToken: String) {
    viewModel.videosLiveData.postValue(NetworkResponse.Loading(null))
    // If the repository returns a null call, nothing is enqueued and videosLiveData stays at
    // Loading.
    val call = MediaRepository(ApiClient.doGetApiService(context)).getVideos(context, query, part, pageToken, "17")
    call?.enqueue(GetVideosCallback(viewModel, context))
}
