/*
 * Second stage of the search chain. It receives full video details for the ids found by the search
 * and replaces the reply's page token with the one from the search reply. It then saves the items
 * on an IO coroutine and publishes the body as Success on searchResult. Failures are logged and
 * published as Error.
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

class SearchVideosCallback(
    private val viewModel: MusicPagingViewModel,
    private val context: Context,
    private val searchPageToken: String?
) : Callback<AlreRelDataResponse> {

    override fun onFailure(call: Call<AlreRelDataResponse>, t: Throwable) {
        ErrorLogger.logError(t, StringBuilder(" api failed due to error is "), AppUtils, viewModel.tag)
        viewModel.searchResult.value = NetworkResponse.Error(null, (t as Exception?))
    }

    /**
     * Unsuccessful responses and empty bodies publish an Error on searchResult.
     */
    override fun onResponse(call: Call<AlreRelDataResponse>, response: Response<AlreRelDataResponse>) {
        if (response.body() == null) {
            viewModel.searchResult.postValue(NetworkResponse.Error(response))
        }
        if (response.isSuccessful) {
            val youTubeDataResponse = response.body()
            youTubeDataResponse?.let {
                // The cast requires items to be a non-null ArrayList.
                val items = it.items as ArrayList<Items>
                // The details reply's own token is overwritten, so the saved items and the
                // published body both page through the search; a null searchPageToken clears the
                // token.
                it.nextPageToken = searchPageToken
                val token = it.nextPageToken

                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    context?.let {
                        items?.let { safeItems ->
                            MediaRepository(ApiClient.doGetApiService(context))
                                .saveItems(109, context, token, safeItems)
                        }
                    }
                }
                // This is set at once with .value, not after the save, so observers may see
                // Success before the coroutine has stored the items.
                viewModel.searchResult.value = NetworkResponse.Success(it)
            }
        }
    }
}
