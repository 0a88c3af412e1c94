/*
 * Runs a two-step video search. The first request returns matching items, whose ids are joined and
 * sent in a second request for snippet, statistics, contentDetails and status. The second reply
 * takes the first reply's page token, is saved under type 109, and is posted as Success on
 * playlistResponse. Failures and null bodies at either step post Error on playlistResponse, while
 * the Loading state before the second request goes to searchResponse. Each request and save builds
 * its own MediaRepository from ApiClient with the same context.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.styles

import android.content.Context
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import helpers.ItemIdUtils
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.ErrorLogger
import app.media.MediaRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.alrerel.paging2.SearchViewModel

fun doSearchAndGetVideos(
    context: Context,
    query: String,
    order: String,
    safeSearch: String,
    viewModel: SearchViewModel
) {
    // If the repository returns no call, the chain stops here and neither LiveData receives
    // anything.
    MediaRepository(ApiClient.doGetApiService(context)).searchVideos(context, query, order, safeSearch)
        ?.enqueue(object : Callback<AlreRelDataResponse> {
            override fun onFailure(call: Call<AlreRelDataResponse>, t: Throwable) {
                ErrorLogger.logError(t, "${viewModel.tag} api failed due to error is ", AppUtils, viewModel.tag)
                // Failures of the search step are reported on playlistResponse, the same LiveData
                // that the second step's result goes to, not on searchResponse.
                viewModel.playlistResponse.postValue(NetworkResponse.Error(null, t as Exception))
            }

            override fun onResponse(
                call: Call<AlreRelDataResponse>,
                response: Response<AlreRelDataResponse>
            ) {
                // An unsuccessful response or a null body posts an Error.
                if (response.body() == null) {
                    viewModel.playlistResponse.postValue(NetworkResponse.Error(response))
                }
                response.body()?.let {
                    // The search only returns ids; the full video details are fetched by those ids
                    val ids: String = ItemIdUtils.joinItemIds(it.items)
                    // The search reply's token pages the search; the details reply has none.
                    val searchPageToken = it.nextPageToken
                    // The details request is enqueued from an IO coroutine; enqueue returns at
                    // once, so this coroutine ends before the reply arrives.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.searchResponse.postValue(NetworkResponse.Loading(null))
                        MediaRepository(ApiClient.doGetApiService(context))
                            .getSearchVideosByIds(
                                context,
                                ids,
                                "snippet,statistics,contentDetails,status",
                                ItemIdUtils.getApiKey(context),
                                safeSearch
                            )
                            ?.enqueue(object : Callback<AlreRelDataResponse> {
                                override fun onFailure(call: Call<AlreRelDataResponse>, t: Throwable) {
                                    ErrorLogger.logError(t, "${viewModel.tag} api failed due to error is ", AppUtils, viewModel.tag)
                                    // searchResponse only ever gets the Loading value in this
                                    // function; every outcome of either step goes to
                                    // playlistResponse.
                                    viewModel.playlistResponse.postValue(NetworkResponse.Error(null, t as Exception))
                                }

                                override fun onResponse(
                                    call: Call<AlreRelDataResponse>, response: Response<AlreRelDataResponse>
                                ) {
                                    if (response.body() == null) {
                                        viewModel.playlistResponse.postValue(NetworkResponse.Error(response))
                                    }
                                    response.body()?.let {
                                        val list =
                                            (it.items as java.util.ArrayList<com.bridelin.jdmusicplayer.alrerel.models.Items>)
                                        // Copying the search token onto the details reply means
                                        // both the saved page and the posted Success carry the
                                        // token for the next search page.
                                        it.nextPageToken = searchPageToken
                                        val nextPageToken = it.nextPageToken
                                        // Search results are saved under type 109
                                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                                            // The save runs in its own coroutine and is not
                                            // awaited, so the Success posted next can reach
                                            // observers before type 109 holds this page.
                                            MediaRepository(ApiClient.doGetApiService(context))
                                                .saveItems(109, context, nextPageToken, list)
                                        }
                                        viewModel.playlistResponse.postValue(NetworkResponse.Success(it))
                                    }
                                }
                            })
                    }
                }
            }
        })
}
