/*
 * Requests a channel's videos, saves the returned items under item type 104 with the reply's
 * nextPageToken, then posts the reply to the view model's videosResult. Loading is posted before
 * the request. Failures and missing bodies post Error to the same LiveData.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.news

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ErrorLogger
import app.media.MediaRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal suspend fun getVideos(
    context: Context, alrerelNewsViewModel: AlreRelNewsViewModel,
    channelId: String?, part: String?,
    pageToken: String?
) {
    // Loading is posted before the call is built, so if the repository returns no call,
    // videosResult stays at Loading.
    alrerelNewsViewModel.videosResult.postValue(NetworkResponse.Loading())
    val doGetApiService = ApiClient.doGetApiService(context)
    val mediaRepository = MediaRepository(doGetApiService)
    // The literal "25" is passed through unchanged, along with the caller's channel id, part and
    // page token.
    mediaRepository.getVideos(
        context,
        channelId, part, pageToken, "25"
    )?.enqueue(object :
        Callback<AlreRelDataResponse> {
        override fun onFailure(call: Call<AlreRelDataResponse>, t: Throwable) {
            ErrorLogger.logError(
                t,
                alrerelNewsViewModel.tag + " api failed due to error is ",
                AppUtils,
                alrerelNewsViewModel.tag
            )
            // Logs through ErrorLogger first, then posts the Throwable as the Error's exception.
            alrerelNewsViewModel.videosResult.postValue(NetworkResponse.Error(exception = t as Exception?))

        }

        override fun onResponse(
            call: Call<AlreRelDataResponse>,
            response: Response<AlreRelDataResponse>
        ) {
            // An unsuccessful response or a null body posts an Error.
            if (response.body() == null) {
                alrerelNewsViewModel.videosResult.postValue(NetworkResponse.Error(response))
            }
            // When the body is null, the Error above is the only post, and nothing is saved.
            response.body()?.let {
                val items = it.items as java.util.ArrayList<Items>
                // The token is captured before saving, so the stored items and the posted reply
                // carry the same page token.
                val nextPageToken = it.nextPageToken
                // Storing under 104 is what doGetAllItems reads back. Success is posted once the
                // items are stored.
                alrerelNewsViewModel.viewModelScope.launch(Dispatchers.IO) {
                    // 104 is the item type under which the video list is stored
                    MediaRepository(ApiClient.doGetApiService(context)).saveItems(
                        104,
                        context,
                        nextPageToken,
                        items
                    )
                    alrerelNewsViewModel.videosResult.postValue(NetworkResponse.Success(it))
                }


            }
        }
    })


}
