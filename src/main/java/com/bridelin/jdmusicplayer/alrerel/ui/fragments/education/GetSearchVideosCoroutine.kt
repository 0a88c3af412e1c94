/*
 * Requests details for the videos whose ids arrive in searchQuery. On a successful reply it saves
 * the items under type 109 on an IO coroutine and posts the reply to _searchData as Success.
 * Loading is posted to _data before the request, whereas failures and empty bodies go to
 * _searchData as Error. SearchAndGetVideosCoroutine is the only shown caller, and it supplies the
 * ids and the search page token.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.education

import android.content.Context
import androidx.lifecycle.viewModelScope
import helpers.ItemIdUtils
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.Items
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

/* Inner API: loads the videos for the ids found by SearchAndGetVideosCoroutine */
class GetSearchVideosCoroutine(
    private val context: Context,
    private val viewModel: EducationViewModel,
    private val searchQuery: String,
    private val part: String,
    private val pageToken: String?,
    private val searchPageToken: String?
) {

    fun invoke() {
        viewModel._data.postValue(NetworkResponse.Loading(null))
        val call = MediaRepository(ApiClient.doGetApiService(context))
            .getSearchVideosByIds(
                context,
                searchQuery,
                part,
                ItemIdUtils.getApiKey(context),
                pageToken
            )

        // If the repository returns no call, no request is made, and the Loading posted above is
        // the only update.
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
                        val items = response.body()?.items as ArrayList<Items>
                        // body() hands back the same object on each call, so this overwrite is
                        // also seen by the next line. searchPageToken is therefore both saved with
                        // the items and given to observers. Reading the token before this line
                        // would store the details reply's own token instead.
                        it.nextPageToken = searchPageToken
                        val nextPageToken = response.body()?.nextPageToken
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            InsertAllItemsCoroutine(context, items, 109, nextPageToken).invoke()
                        }
                        // Posted right after the save is launched, without waiting for it, so
                        // observers can get Success before the items are stored.
                        viewModel._searchData.postValue(NetworkResponse.Success(it))
                    }
                }
            }
        })
    }
}
