/*
 * Handles the reply to the trending video request. A failure is logged and published as Error on
 * trendingResult. A successful body has its items saved, along with its next page token, on an IO
 * coroutine in viewModelScope, and Success is posted after that save. Both outcomes go to the same
 * LiveData that GetVideos set to Loading, so the callback replaces that Loading state.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.music

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import logging.ErrorLogger
import app.media.MediaRepository
import app.alrerel.paging.MusicPagingViewModel
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetVideosCallback(
    private val viewModel: MusicPagingViewModel,
    private val context: Context
) : Callback<AlreRelDataResponse> {

    override fun onFailure(call: Call<AlreRelDataResponse>, t: Throwable) {
        ErrorLogger.logError(t, StringBuilder(" api failed due to error is "), AppUtils, viewModel.tag)
        // Uses .value rather than postValue, so it relies on Retrofit delivering callbacks on the
        // main thread.
        viewModel.trendingResult.value = NetworkResponse.Error(null, (t as Exception?))
    }

    /**
     * A successful response with a body publishes Success; any other reply publishes an Error.
     */
    override fun onResponse(call: Call<AlreRelDataResponse>, response: Response<AlreRelDataResponse>) {
        if (response.body() == null) {
            viewModel.trendingResult.postValue(NetworkResponse.Error(response))
        }
        if (response.isSuccessful) {
            val youTubeDataResponse = response.body()
            youTubeDataResponse?.let {
                // The cast requires items to be a non-null ArrayList.
                val items = it.items as ArrayList<Items>
                // The reply's nextPageToken is saved with the items.
                val token = it.nextPageToken
                // Success is posted once the items are stored, as a first page reloads them.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    context?.let {
                        items?.let { safeItems ->
                            MediaRepository(ApiClient.doGetApiService(context))
                                .saveItems(101, context, token, safeItems)
                        }
                    }
                    // Here `it` is the reply body, not the context, because this line sits outside
                    // the context?.let block.
                    viewModel.trendingResult.postValue(NetworkResponse.Success(it))
                }
            }
        }
    }
}
