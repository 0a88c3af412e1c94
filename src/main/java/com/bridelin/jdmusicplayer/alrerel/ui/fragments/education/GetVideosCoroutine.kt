/*
 * Fetches a page of videos for searchQuery in the given order, starting from pageToken. On success
 * it saves the items under type 107 together with the reply's nextPageToken. Only after that does
 * it post the reply to _data as Success. Loading, Error and Success all go to _data. Because
 * Success waits for the save, an observer that then reads type 107 through GetAllItemsCoroutine
 * finds the new page already stored.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.education

import android.content.Context
import androidx.lifecycle.viewModelScope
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

/* Actual Video Edu API */
class GetVideosCoroutine(
    private val context: Context,
    private val viewModel: EducationViewModel,
    private val searchQuery: String,
    private val order: String,
    private val pageToken: String?
) {

    fun invoke() {
        viewModel._data.postValue(NetworkResponse.Loading(null))
        val call = MediaRepository(ApiClient.doGetApiService(context))
            .getVideos(
                context,
                searchQuery,
                order,
                pageToken, "27"
            )

        // A null call from the repository skips the request, leaving Loading as the last posted
        // state.
        call?.enqueue(object : Callback<AlreRelDataResponse> {
            override fun onFailure(call: Call<AlreRelDataResponse>, t: Throwable) {
                ErrorLogger.logError(t, viewModel.TAG + " api failed due to error is ", AppUtils, viewModel.TAG)
                // Network-level failures have no response, so only the throwable is carried in the
                // Error.
                viewModel._data.postValue(NetworkResponse.Error(null, t as Exception?))
            }

            override fun onResponse(call: Call<AlreRelDataResponse>, response: Response<AlreRelDataResponse>) {
                // An unsuccessful response or a null body posts an Error.
                if (response.body() == null) {
                    viewModel._data.postValue(NetworkResponse.Error(response))
                }
                if (response.isSuccessful) {
                    response.body()?.let {
                        val items = response.body()?.items as ArrayList<Items>
                        val nextPageToken = response.body()?.nextPageToken
                        // The save is launched on IO; Success is posted once the items are stored.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            // saveItems runs synchronously inside this coroutine, so the Success
                            // post below happens only after it returns. Both context and items are
                            // non-null here, so the save is never skipped.
                            InsertAllItemsCoroutine(context, items, 107, nextPageToken).invoke()
                            viewModel._data.postValue(NetworkResponse.Success(it))
                        }
                    }
                }
            }
        })
    }
}
