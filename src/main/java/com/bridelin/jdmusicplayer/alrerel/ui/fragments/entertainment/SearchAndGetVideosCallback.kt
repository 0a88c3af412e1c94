/*
 * Handles the first step of a search. The ids of the found items are joined into one string, and a
 * details request for those ids is sent to SearchVideosCallback. The search reply's nextPageToken
 * goes with that request, so later paging follows the search. A failure at either step ends as an
 * Error on searchResponse.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.entertainment

import android.content.Context
import app.media.MediaRepository
import com.bridelin.jdmusicplayer.utils.AppUtils
import logging.ErrorLogger
import helpers.ItemIdUtils
import alrerel.EntertainmentViewModel
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * searchQuery is not read here; it is passed unchanged to getSearchVideosByIds.
 */
class SearchAndGetVideosCallback(
    private val viewModel: EntertainmentViewModel,
    private val context: Context,
    private val searchQuery: String
) : Callback<AlreRelDataResponse> {
    override fun onFailure(call: Call<AlreRelDataResponse>, t: Throwable) {
        ErrorLogger.logError(t, " api failed due to error is ", AppUtils, viewModel.tag)
        // Setting value here depends on Retrofit running callbacks on the main thread, which it
        // does by default on Android.
        viewModel.searchResponse.value = NetworkResponse.Error(null, t as Exception)
    }

    /**
     * A failed status or a null body ends the chain here with an Error.
     */
    override fun onResponse(call: Call<AlreRelDataResponse>, response: Response<AlreRelDataResponse>) {
        if (response.body() == null) {
            viewModel.searchResponse.postValue(NetworkResponse.Error(response))
        }
        // Both checks run. When the body is null, the let below is skipped, so the Error above is
        // the only post.
        if (response.isSuccessful) {
            response.body()?.let {
                // The details request looks up exactly the items that this search returned.
                val itemIdString = ItemIdUtils.joinItemIds(it.items)
                // The search reply's token pages the search; the details reply has none.
                val searchPageToken = it.nextPageToken
                // The details call is built and enqueued on the IO dispatcher. Observers see
                // Loading until SearchVideosCallback posts its outcome.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // postValue is needed because this coroutine runs off the main thread.
                    viewModel.searchResponse.postValue(NetworkResponse.Loading())
                    // The response goes to SearchVideosCallback, which posts to searchResponse
                    // and saves the items.
                    MediaRepository(ApiClient.doGetApiService(context))
                        .getSearchVideosByIds(
                            context,
                            itemIdString,
                            "snippet,statistics,contentDetails,status",
                            ItemIdUtils.getApiKey(context),
                            searchQuery
                        )
                        ?.enqueue(SearchVideosCallback(viewModel, context, searchPageToken))
                }
            }
        }
    }
}
