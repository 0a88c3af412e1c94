/*
 * Handles the details reply requested by doGetSearchVideos. A successful reply with a body takes
 * the search page token given at construction, is stored under category 109 in an IO coroutine on
 * viewModelScope, and is posted to searchVideosLiveData as Success; failures are logged and posted
 * as Error.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.sports

import android.content.Context
import androidx.lifecycle.viewModelScope
import logging.ErrorLogger
import app.viewmodel.SportsVideosViewModel
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchVideosCallback(
    private val viewModel: SportsVideosViewModel,
    private val context: Context,
    private val searchPageToken: String?
) : Callback<AlreRelDataResponse> {

    override fun onResponse(
        call: Call<AlreRelDataResponse?>,
        response: Response<AlreRelDataResponse?>
    ) {
        // An unsuccessful response or a null body posts an Error.
        if (response.body() == null) {
            // Retrofit leaves the body null on unsuccessful replies, so those replies reach only
            // this Error.
            viewModel.searchVideosLiveData.postValue(NetworkResponse.Error(response))
        }
        if (response.isSuccessful) {
            val data = response.body()
            if (data != null) {
                val items = data.items as ArrayList<Items>
                // The stored rows and the posted Success then both carry the search page token
                // instead of any token the details reply held.
                data.nextPageToken = searchPageToken
                val nextPageToken = data.nextPageToken
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    doInsertAllItems(context, items, 109, nextPageToken)
                }
                // Success is posted without waiting for the insert, so observers can see it before
                // the items are saved.
                viewModel.searchVideosLiveData.postValue(NetworkResponse.Success(data))
            }
        }
    }

    override fun onFailure(call: Call<AlreRelDataResponse?>, t: Throwable) {
        ErrorLogger.logError(t, viewModel.TAG + " api failed due to error is ", AppUtils, viewModel.TAG)
        viewModel.searchVideosLiveData.postValue(NetworkResponse.Error(null, t as Exception))

    }
}
