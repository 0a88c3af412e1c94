/*
 * Handles the reply to the video request started by getVideos and turns it into the state of
 * videosLiveData. A successful reply with a body is first stored under category 105, the category
 * doGetAllItems reads back, and only then posted as Success; any other reply, and any transport
 * failure, posts Error instead. The store and the post run in a coroutine on viewModelScope with
 * the IO dispatcher, so both are cancelled when the view model is cleared.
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

class GetVideosCallback(
    private val viewModel: SportsVideosViewModel,
    private val context: Context
) : Callback<AlreRelDataResponse> {
    override fun onResponse(
        call: Call<AlreRelDataResponse?>,
        response: Response<AlreRelDataResponse?>
    ) {
        // An unsuccessful response or null body posts an Error, so videosLiveData does not stay at
        // Loading.
        if (response.isSuccessful) {
            val data = response.body()
            if (data != null) {
                val items = data.items as ArrayList<Items>
                val nextPageToken = data.nextPageToken
                // Success is posted once the items are stored under category 105.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    doInsertAllItems(context, items, 105, nextPageToken)
                    viewModel.videosLiveData.postValue(NetworkResponse.Success(data))
                }
            } else {
                viewModel.videosLiveData.postValue(NetworkResponse.Error(response))
            }
        } else {
            viewModel.videosLiveData.postValue(NetworkResponse.Error(response))
        }

    }

    override fun onFailure(call: Call<AlreRelDataResponse?>, t: Throwable) {
        ErrorLogger.logError(t, viewModel.TAG + " api failed due to error is ", AppUtils, viewModel.TAG)
        // After logging with the view model's TAG, the failure posts an Error that has no response
        // and carries the throwable as its exception.
        viewModel.videosLiveData.postValue(NetworkResponse.Error(null, t as Exception))

    }
}
