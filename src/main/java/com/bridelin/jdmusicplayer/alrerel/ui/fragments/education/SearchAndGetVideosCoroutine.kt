package com.bridelin.jdmusicplayer.alrerel.ui.fragments.education

import android.content.Context
import androidx.lifecycle.viewModelScope
import helpers.ItemIdUtils
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.MediaRepository
import logging.ErrorLogger
import viewmodel.EducationViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/* Outer API: searches and passes the ids of the results on to GetSearchVideosCoroutine */
class SearchAndGetVideosCoroutine(
    private val context: Context,
    private val searchQuery: String,
    private val part: String,
    private val pageToken: String?,
    private val viewModel: EducationViewModel,
) {

    /**
     * Posts no Loading state itself. GetSearchVideosCoroutine posts Loading to _data when the
     * second request starts.
     */
    fun invoke() {
        val call = MediaRepository(ApiClient.doGetApiService(context))
            .searchVideos(
                context,
                searchQuery,
                part,
                pageToken
            )

        call?.enqueue(object : Callback<AlreRelDataResponse> {
            override fun onFailure(call: Call<AlreRelDataResponse>, t: Throwable) {
                ErrorLogger.logError(t, viewModel.TAG + " api failed due to error is ", AppUtils, viewModel.TAG)
                viewModel._searchData.postValue(NetworkResponse.Error(null, t as Exception?))
            }

            override fun onResponse(call: Call<AlreRelDataResponse>, response: Response<AlreRelDataResponse>) {
                // An unsuccessful response or a null body posts an Error.
                if (response.body() == null) {
                    viewModel._searchData.postValue(NetworkResponse.Error(response))
                }
                if (response.isSuccessful) {
                    response.body()?.let {
                        // Only the ids are taken from this response. The full videos come from the
                        // second request, which asks for a wider part list.
                        val searchQueryIds = ItemIdUtils.joinItemIds(response.body()?.items)
                        // The search reply's token pages the search; the details reply has none.
                        val searchPageToken = it.nextPageToken
                        val part = "snippet,statistics,contentDetails,status"

                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            // Passes on the pageToken this search was called with, and this
                            // response's token for the next search page.
                            GetSearchVideosCoroutine(context, viewModel, searchQueryIds, part, pageToken, searchPageToken).invoke()
                        }
                    }
                }
            }
        })
    }

}
