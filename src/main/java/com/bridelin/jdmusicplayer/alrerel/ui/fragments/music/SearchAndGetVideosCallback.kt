/*
 * First stage of a two-request search. The search reply only supplies items whose ids are joined
 * and sent in a second request for full video details. That second request is built on an IO
 * coroutine in viewModelScope and handed to SearchVideosCallback along with the search reply's
 * page token, so searchResult ends with whatever that callback publishes. Failures at this stage
 * are logged and published as Error on searchResult.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.music

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import logging.ErrorLogger
import app.media.MediaRepository
import app.alrerel.paging.MusicPagingViewModel
import helpers.ItemIdUtils
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchAndGetVideosCallback(
    private val viewModel: MusicPagingViewModel,
    private val context: Context,
    private val part: String
) : Callback<AlreRelDataResponse> {

    override fun onFailure(call: Call<AlreRelDataResponse>, t: Throwable) {
        ErrorLogger.logError(t, StringBuilder(" api failed due to error is "), AppUtils, viewModel.tag)
        // This stage shares searchResult with SearchVideosCallback, so an observer sees the same
        // Error type whichever of the two requests failed.
        viewModel.searchResult.value = NetworkResponse.Error(null, (t as Exception?))
    }

    /**
     * An unsuccessful response or an empty body stops the chain here with an Error, and no second
     * request is made.
     */
    override fun onResponse(call: Call<AlreRelDataResponse>, response: Response<AlreRelDataResponse>) {
        if (response.body() == null) {
            viewModel.searchResult.postValue(NetworkResponse.Error(response))
        }
        if (response.isSuccessful) {
            val youTubeDataResponse = response.body()
            youTubeDataResponse?.let {
                val items = it.items
                // The joined ids become the videoIds argument of the details request.
                val videoIds = ItemIdUtils.joinItemIds(items)
                // The search reply's token pages the search; the details reply has none.
                val searchPageToken = it.nextPageToken

                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // Loading is posted again here because a successful search reply leaves
                    // searchResult unchanged until the details arrive.
                    viewModel.searchResult.postValue(NetworkResponse.Loading(null))

                    // The details request uses a fixed list of four parts and takes its region
                    // code from context, while the constructor's part argument is passed last.
                    val call = MediaRepository(ApiClient.doGetApiService(context))
                        .getSearchVideosByIds(
                            context, videoIds, "snippet,statistics,contentDetails,status",
                            ItemIdUtils.getRegionCode(context), part
                        )

                    val callback = SearchVideosCallback(viewModel, context, searchPageToken)
                    call?.enqueue(callback)
                }
            }
        }
    }
}
