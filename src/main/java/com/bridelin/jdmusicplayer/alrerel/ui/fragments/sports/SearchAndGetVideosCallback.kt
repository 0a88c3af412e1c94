/*
 * Handles the reply to the search request from doSearchAndGetVideos, the first of two steps. From
 * a successful reply it joins the item ids and calls doGetSearchVideos in a coroutine on
 * viewModelScope to fetch details for those ids. It passes the search reply's page token along, so
 * SearchVideosCallback can put it on the result. This callback posts no Success itself:
 * searchVideosLiveData gets Loading and then Success or Error from the second step, and gets Error
 * directly from here on a null body or a failure.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.sports

import android.content.Context
import androidx.lifecycle.viewModelScope
import logging.ErrorLogger
import helpers.ItemIdUtils
import app.viewmodel.SportsVideosViewModel
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchAndGetVideosCallback(private val viewModel: SportsVideosViewModel, private val context: Context, private val query: String) : Callback<AlreRelDataResponse> {

    override fun onResponse(
        call: Call<AlreRelDataResponse?>,
        response: Response<AlreRelDataResponse?>
    ) {
        // An unsuccessful response or a null body posts an Error.
        if (response.body() == null) {
            viewModel.searchVideosLiveData.postValue(NetworkResponse.Error(response))
        }
        if (response.isSuccessful) {
            val response1 = response.body()
            if (response1 != null) {
                val ids = ItemIdUtils.joinItemIds(response1.items)
                // The search reply's token pages the search; the details reply has none.
                val searchPageToken = response1.nextPageToken
                // doGetSearchVideos is a suspend function, so it is called from a coroutine
                // launched here and not from the callback itself.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    doGetSearchVideos(
                        viewModel,
                        context,
                        ids,
                        "snippet,statistics,contentDetails,status",
                        query,
                        searchPageToken
                    )
                }
            }
        }
    }

    override fun onFailure(call: Call<AlreRelDataResponse?>, t: Throwable) {
        ErrorLogger.logError(t, viewModel.TAG + " api failed due to error is ", AppUtils, viewModel.TAG)
        viewModel.searchVideosLiveData.postValue(NetworkResponse.Error(null, t as Exception))
    }
}
