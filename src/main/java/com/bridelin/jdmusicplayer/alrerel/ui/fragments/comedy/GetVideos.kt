/*
 * Fetches a page of videos for a query and part through MediaRepository.getVideos and reports the
 * result through videosLiveData. The call is queued with enqueue, so the function returns at once
 * and the outcome arrives in the Retrofit callbacks. A successful reply with a body is saved under
 * type 103 with its next page token, then posted as Success. A failed status or null body posts an
 * Error, and a transport failure is logged before its Error is posted.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.comedy

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.media.MediaRepository
import kotlinx.coroutines.Dispatchers
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import kotlinx.coroutines.launch
import logging.ErrorLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

suspend fun getVideos(
    context: Context,
    viewModel: AlreRelComedyViewModel,
    query: String,
    part: String,
    pageToken: String,
) {
    // Loading is posted before the request is even queued, so observers see it ahead of any
    // Success or Error.
    viewModel.videosLiveData.postValue(NetworkResponse.Loading())
    // If this Call is null, nothing else is posted and the Loading state is left in place.
    val call = MediaRepository(ApiClient.doGetApiService(context))
        .getVideos(context, query, part, pageToken, "23")
    call?.enqueue(object : Callback<AlreRelDataResponse> {

        override fun onResponse(
            call: Call<AlreRelDataResponse>,
            response: Response<AlreRelDataResponse>,
        ) {
            // On a non-successful response or null body an Error is posted to videosLiveData.
            if (response.isSuccessful && response.body() != null) {
                response.body()?.let {
                    val body = it.items as ArrayList<com.bridelin.jdmusicplayer.alrerel.models.Items>
                    val nextPageToken = it.nextPageToken
                    // Items saved under type 103 are what doGetAllItems reads back. Success is
                    // posted once they are stored.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        context?.let {
                            body?.let {
                                MediaRepository(ApiClient.doGetApiService(context))
                                    .saveItems(
                                        103,
                                        context,
                                        nextPageToken,
                                        body as ArrayList<Items>
                                    )
                            }
                        }
                        // Here it is the response body, because the inner lets rebind it only
                        // inside their own blocks.
                        viewModel.videosLiveData.postValue(NetworkResponse.Success(it))
                    }
                }
            } else {
                // The Error wraps the raw Response, so observers can still read its status code.
                viewModel.videosLiveData.postValue(NetworkResponse.Error(response))
            }
        }

        // Reached only when no HTTP response arrived; the throwable is logged with the view
        // model's tag and then posted.
        override fun onFailure(call: Call<AlreRelDataResponse>, error: Throwable) {
            ErrorLogger.logError(
                error,
                "${viewModel.tag} api failed due to error is ",
                AppUtils,
                viewModel.tag
            )
            viewModel.videosLiveData.postValue(NetworkResponse.Error(error = error as Exception?))
        }

    })
}
