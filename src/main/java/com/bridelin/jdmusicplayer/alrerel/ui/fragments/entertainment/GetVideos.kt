/*
 * Requests one page of videos, always 24 per page, after marking videosResponse as Loading.
 * GetVideosCallback posts the outcome.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.entertainment

import android.content.Context
import app.media.MediaRepository
import alrerel.EntertainmentViewModel
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse

fun getVideos(
    viewModel: EntertainmentViewModel,
    context: Context,
    chart: String,
    regionCode: String,
    part: String
) {
    // Uses value rather than postValue, so this must be called on the main thread.
    viewModel.videosResponse.value = NetworkResponse.Loading()
    MediaRepository(ApiClient.doGetApiService(context))
        .getVideos(context, chart, regionCode, part, "24")
        ?.enqueue(GetVideosCallback(viewModel, context))
}
