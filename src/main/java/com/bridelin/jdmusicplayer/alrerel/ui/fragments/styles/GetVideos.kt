/*
 * Fetches one page of videos for the given order, safe-search setting and page token, and reports
 * Loading, then Error or Success, on searchResponse. For a non-null reply, the items and the next
 * page token are saved under type 106 on an IO coroutine, and only then is Success posted, so
 * doGetAllItems can read the page back.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.styles

import android.content.Context
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.ErrorLogger
import app.media.MediaRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.alrerel.paging2.SearchViewModel

fun getVideos(
    context: Context,
    viewModel: SearchViewModel,
    order: String,
    safeSearch: String,
    pageToken: String
) {
    // Loading is posted before the request is queued; if the repository returns no call, Loading
    // stays the last posted state.
    viewModel.searchResponse.postValue(NetworkResponse.Loading(null))
    MediaRepository(ApiClient.doGetApiService(context))
        .getVideos(context, order, safeSearch, pageToken, "26")
        ?.enqueue(object : Callback<AlreRelDataResponse> {
            override fun onFailure(call: Call<AlreRelDataResponse>, t: Throwable) {
                ErrorLogger.logError(t, "${viewModel.tag} api failed due to error is ", AppUtils, viewModel.tag)
                // The throwable is logged with the view model's tag before the Error, which
                // carries no response, is posted.
                viewModel.searchResponse.postValue(NetworkResponse.Error(null, t as Exception))
            }

            override fun onResponse(call: Call<AlreRelDataResponse>, response: Response<AlreRelDataResponse>) {
                // An unsuccessful response or a null body posts an Error.
                if (response.body() == null) {
                    viewModel.searchResponse.postValue(NetworkResponse.Error(response))
                }
                response.body()?.let {
                    val list = it.items as java.util.ArrayList<com.bridelin.jdmusicplayer.alrerel.models.Items>
                    val nextPageToken = it.nextPageToken
                    // Saved under type 106, which doGetAllItems reads back
                    // Success is posted once the page is stored, so a read of type 106 includes it.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        MediaRepository(ApiClient.doGetApiService(context))
                            .saveItems(106, context, nextPageToken, list)
                        viewModel.searchResponse.postValue(NetworkResponse.Success(it))
                    }
                }
            }
        })
}
