/*
 * Runs a two-step search. A search request yields item ids, and those ids are joined and fetched
 * again with snippet, statistics, content details and status. The detailed reply is posted to the
 * view model's searchResult, with the search reply's nextPageToken copied onto it so callers page
 * with the search token. Each step enqueues a Retrofit callback, and the second request starts
 * from a view-model coroutine on Dispatchers.IO inside the first callback. Detailed items are also
 * saved under item type 109.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.news

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import helpers.ItemIdUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ErrorLogger
import app.media.MediaRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Returns as soon as the search call is enqueued. Results arrive later through searchResult, so
 * callers observe that LiveData instead of waiting on this function.
 */
internal suspend fun doSearchAndGetVideos(
    context: Context, alrerelNewsViewModel: AlreRelNewsViewModel,
    query: String, part: String?,
    pageToken: String?
) {
    val doGetApiService = ApiClient.doGetApiService(context)
    val mediaRepository = MediaRepository(doGetApiService)
    // If the repository returns no call, nothing is enqueued and no result of any kind is posted.
    mediaRepository.searchVideos(context, query, part, pageToken)
            ?.enqueue(object : Callback<AlreRelDataResponse> {
                override fun onFailure(call: Call<AlreRelDataResponse>, t: Throwable) {
                    ErrorLogger.logError(
                        t,
                        alrerelNewsViewModel.tag + " api failed due to error is ",
                        AppUtils,
                        alrerelNewsViewModel.tag
                    )
                    // Search failures, like detail failures below, are posted to searchResult, not
                    // to videosResult.
                    alrerelNewsViewModel.searchResult.postValue(NetworkResponse.Error(exception = t as Exception?))

                }

                override fun onResponse(
                    call: Call<AlreRelDataResponse>,
                    response: Response<AlreRelDataResponse>
                ) {
                    // An unsuccessful response or a null body posts an Error.
                    if (response.body() == null) {
                        alrerelNewsViewModel.searchResult.postValue(NetworkResponse.Error(response))
                    }
                    response.body()?.let {
                        // ItemIdUtils.joinItemIds turns the search hits into the single id string
                        // that the details request takes.
                        val itemIds: String =
                            ItemIdUtils.joinItemIds(it.items)
                        // The search reply's token pages the search; the details reply has none.
                        val searchPageToken = it.nextPageToken
                        alrerelNewsViewModel.viewModelScope.launch(Dispatchers.IO) {
                            // Loading goes to videosResult, while the detail outcome below is
                            // posted to searchResult.
                            alrerelNewsViewModel.videosResult.postValue(NetworkResponse.Loading())
                            // A fresh repository and API service are built for the details
                            // request. It sends the joined ids, the region code from
                            // ItemIdUtils.getRegionCode and the caller's pageToken.
                            MediaRepository(ApiClient.doGetApiService(context)).getSearchVideosByIds(
                                context,
                                itemIds,
                                "snippet,statistics,contentDetails,status",
                                ItemIdUtils.getRegionCode(context),
                                pageToken
                            )?.enqueue(object : Callback<AlreRelDataResponse> {
                                override fun onFailure(call: Call<AlreRelDataResponse>, t: Throwable) {
                                    ErrorLogger.logError(
                                        t,
                                        alrerelNewsViewModel.tag + " api failed due to error is ",
                                        AppUtils,
                                        alrerelNewsViewModel.tag
                                    )
                                    alrerelNewsViewModel.searchResult.postValue(
                                        NetworkResponse.Error(
                                            exception = t as Exception?
                                        )
                                    )

                                }

                                override fun onResponse(
                                    call: Call<AlreRelDataResponse>,
                                    response: Response<AlreRelDataResponse>
                                ) {
                                    // Follows the same rule as the search step: a missing body
                                    // posts an Error that carries the whole response.
                                    if (response.body() == null) {
                                        alrerelNewsViewModel.searchResult.postValue(NetworkResponse.Error(response))
                                    }

                                    response.body()?.let {
                                        val items = it.items as java.util.ArrayList<Items>
                                        // Replaces the details reply's token with the search token
                                        // captured above. For example, a search reply with token X
                                        // yields a posted and saved reply whose nextPageToken is
                                        // X, whatever the details reply carried.
                                        it.nextPageToken = searchPageToken
                                        val nextPageToken = it.nextPageToken
                                        // Saving runs in its own coroutine, and Success is posted
                                        // right after it is launched. Observers may therefore get
                                        // the result before the items are stored, unlike in
                                        // getVideos, which posts after saving.
                                        alrerelNewsViewModel.viewModelScope.launch(Dispatchers.IO) {
                                            // 109 is the item type under which search results are stored
                                            MediaRepository(ApiClient.doGetApiService(context)).saveItems(
                                                109,
                                                context,
                                                nextPageToken,
                                                items
                                            )

                                        }
                                        alrerelNewsViewModel.searchResult.postValue(
                                            NetworkResponse.Success(
                                                it
                                            )
                                        )


                                    }
                                }
                            })
                        }
                    }
                }
            })

}
