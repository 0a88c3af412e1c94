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
 * Completes getVideos by posting the first page to videosResponse and saving its items under
 * type 102, which doGetAllItems reads back.
 */
class GetVideosCallback(
    private val viewModel: EntertainmentViewModel,
    private val context: Context
): Callback<AlreRelDataResponse> {
    override fun onFailure(call: Call<AlreRelDataResponse>, t: Throwable) {
        ErrorLogger.logError(t, " api failed due to error is ", AppUtils, viewModel.tag)
        viewModel.videosResponse.value = NetworkResponse.Error(null, t as Exception)
    }
    override fun onResponse(call: Call<AlreRelDataResponse>, response: Response<AlreRelDataResponse>) {
        // An unsuccessful response or a null body posts an Error.
        if (response.body() == null) {
            viewModel.videosResponse.postValue(NetworkResponse.Error(response))
        }
        if (response.isSuccessful) {
            response.body()?.let {
                val itemsList = it.items as ArrayList<Items>
                val nextPageToken = it.nextPageToken
                // The save runs on IO in the view model's scope; Success is posted once the items
                // are stored, as a first page reloads them.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    context?.let { it2 ->
                        itemsList?.let { it3 ->
                            MediaRepository(ApiClient.doGetApiService(it2))
                                .saveItems(102, it2, nextPageToken, it3)
                        }
                    }
                    viewModel.videosResponse.postValue(NetworkResponse.Success(it))
                }
            }
        }
    }
}
