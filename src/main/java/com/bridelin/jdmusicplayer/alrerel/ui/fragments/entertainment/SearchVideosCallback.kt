/*
 * Ends the search chain. The detail items are saved under type 109 together with the search's page
 * token, and the reply is posted as Success.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.entertainment

import android.content.Context
import app.media.MediaRepository
import com.bridelin.jdmusicplayer.utils.AppUtils
import logging.ErrorLogger
import alrerel.EntertainmentViewModel
import com.bridelin.jdmusicplayer.alrerel.models.Items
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
 * Handles the details request enqueued by SearchAndGetVideosCallback. Both outcomes go to
 * searchResponse, not videosResponse.
 */
class SearchVideosCallback(
    private val viewModel: EntertainmentViewModel,
    private val context: Context,
    private val searchPageToken: String?
) : Callback<AlreRelDataResponse> {
    override fun onFailure(call: Call<AlreRelDataResponse>, t: Throwable) {
        ErrorLogger.logError(t, " api failed due to error is ", AppUtils, viewModel.tag)
        // value is set directly, so this relies on the callback running on the main thread.
        viewModel.searchResponse.value = NetworkResponse.Error(null, t as Exception)
    }

    override fun onResponse(call: Call<AlreRelDataResponse>, response: Response<AlreRelDataResponse>) {
        // An unsuccessful response or a null body posts an Error.
        if (response.body() == null) {
            viewModel.searchResponse.postValue(NetworkResponse.Error(response))
        }
        if (response.isSuccessful) {
            response.body()?.let {
                val itemsList = it.items as ArrayList<Items>
                // The details reply's token is replaced by the search token, so both the saved
                // page and the posted reply page through the search.
                it.nextPageToken = searchPageToken
                val nextPageToken = it.nextPageToken
                // The save is launched and not awaited. Success below is set right away, so
                // observers may see it before the items are stored.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    context?.let { it2 ->
                        itemsList?.let { it3 ->
                            MediaRepository(ApiClient.doGetApiService(it2))
                                .saveItems(109, it2, nextPageToken, it3)
                        }
                    }
                }
                // Success carries the reply with the search token already put in its
                // nextPageToken.
                viewModel.searchResponse.value = NetworkResponse.Success(it)
            }
        }
    }
}
