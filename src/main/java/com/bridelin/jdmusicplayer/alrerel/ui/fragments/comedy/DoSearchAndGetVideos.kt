/*
 * Runs a two-step video search. The search results' ids are joined and sent to a second call that
 * asks for the snippet, statistics, contentDetails and status parts. Both calls are queued with
 * Retrofit's enqueue, so the function returns before any result, and the outcomes reach the view
 * model through callbacks. Results and errors go to searchVideosLiveData, while videosLiveData
 * only gets Loading when the second call starts. The details reply takes the search reply's page
 * token, is saved under type 109 on an IO coroutine and is posted as Success. Transport failures
 * at either step are logged through ErrorLogger before an Error is posted.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.comedy

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.media.MediaRepository
import helpers.ItemIdUtils
import kotlinx.coroutines.Dispatchers
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import kotlinx.coroutines.launch
import logging.ErrorLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

suspend fun doSearchAndGetVideos(
    context: Context,
    viewModel: AlreRelComedyViewModel,
    query: String,
    part: String,
    pageToken: String,
) {
    // This returns a Call that may be null, and then nothing is queued or posted at all.
    val call = MediaRepository(ApiClient.doGetApiService(context))
        .searchVideos(context, query, part, pageToken)

    call?.enqueue(object : Callback<AlreRelDataResponse> {
        override fun onResponse(
            call: Call<AlreRelDataResponse>,
            response: Response<AlreRelDataResponse>,
        ) {
            // An unsuccessful response or a null body posts an Error.
            if (response.body() == null) {
                // If a successful reply has a null body, only this Error is posted, because the
                // let below then does nothing.
                viewModel.searchVideosLiveData.postValue(NetworkResponse.Error(response))
            }
            if (response.isSuccessful) {
                response.body()?.let {
                    // The second request is keyed by the ids of the search results rather than by
                    // the query.
                    val itemIds = ItemIdUtils.joinItemIds(it.items)
                    // The search reply's token pages the search; the details reply has none.
                    val searchPageToken = it.nextPageToken
                    // The details request is built on an IO coroutine in viewModelScope, so it
                    // stops being issued if the view model is cleared first.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        // Loading goes to videosLiveData, but this flow's Success and Error go to
                        // searchVideosLiveData.
                        viewModel.videosLiveData.postValue(NetworkResponse.Loading())
                        val callForVideosByIds = MediaRepository(ApiClient.doGetApiService(context))
                            .getSearchVideosByIds(
                                context,
                                itemIds,
                                "snippet,statistics,contentDetails,status",
                                ItemIdUtils.getApiKey(context),
                                pageToken
                            )
                        // The inner callback mirrors the outer one, and its errors also land in
                        // searchVideosLiveData.
                        callForVideosByIds?.enqueue(object : Callback<AlreRelDataResponse> {
                            override fun onResponse(
                                call: Call<AlreRelDataResponse>,
                                response: Response<AlreRelDataResponse>,
                            ) {
                                if (response.body() == null) {
                                    viewModel.searchVideosLiveData.postValue(NetworkResponse.Error(response))
                                }
                                if (response.isSuccessful) {
                                    response.body()?.let {
                                        val body =
                                            it.items as ArrayList<com.bridelin.jdmusicplayer.alrerel.models.Items>
                                        // The saved and posted reply both carry the search token,
                                        // so the caller pages with the search reply's token.
                                        it.nextPageToken = searchPageToken
                                        val nextPageToken = it.nextPageToken
                                        // Saving runs in its own coroutine, so the Success below
                                        // can be posted before the items are stored.
                                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                                            context?.let {
                                                body?.let {
                                                    MediaRepository(ApiClient.doGetApiService(context))
                                                        .saveItems(
                                                            109,
                                                            context,
                                                            nextPageToken,
                                                            body as ArrayList<Items>
                                                        )
                                                }
                                            }
                                        }
                                        // Here it is the details response body, because the inner
                                        // lets rebind it only inside their own blocks.
                                        viewModel.searchVideosLiveData.postValue(
                                            NetworkResponse.Success(it)
                                        )
                                    }
                                }
                            }

                            // This is a failure of the details call: the search already succeeded,
                            // but nothing is saved or posted as Success.
                            override fun onFailure(call: Call<AlreRelDataResponse>, error: Throwable) {

                                ErrorLogger.logError(
                                    error,
                                    "${viewModel.tag} api failed due to error is ",
                                    AppUtils,
                                    viewModel.tag
                                )
                                viewModel.searchVideosLiveData
                                    .postValue(NetworkResponse.Error(error = error as Exception?))
                            }

                        })
                    }


                }
            }

        }

        // A transport failure of the search call, where no HTTP response exists, so the details
        // request is never made.
        override fun onFailure(call: Call<AlreRelDataResponse>, error: Throwable) {
            ErrorLogger.logError(
                error,
                "${viewModel.tag} api failed due to error is ",
                AppUtils,
                viewModel.tag
            )
            viewModel.searchVideosLiveData.postValue(NetworkResponse.Error(error = error as Exception?))
        }

    })
}
