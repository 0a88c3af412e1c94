/*
 * Keeps the comedy tab's list state: three LiveData streams for stored items, chart replies and
 * search replies, plus paging flags. Each public loader starts a coroutine and hands this view
 * model on to the same-named top-level function, which takes it as its second argument.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.comedy

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The comedy tab's (103) stored items, chart pages and search results. */
class AlreRelComedyViewModel : ViewModel() {
    val tag: String = AlreRelComedyViewModel::class.java.simpleName

    val itemsLiveData = MutableLiveData<ArrayList<Items>>()
    val videosLiveData = MutableLiveData<NetworkResponse<AlreRelDataResponse>>()
    val searchVideosLiveData = MutableLiveData<NetworkResponse<AlreRelDataResponse>>()

    /** The fragment's names of the three lists above. */
    val allItems: MutableLiveData<ArrayList<Items>> get() = itemsLiveData
    /**
     * Each alias returns the very object of the field above it, so cachedVideosResponse is
     * searchVideosLiveData and observing either name sees the same values.
     */
    val videosResponse: MutableLiveData<NetworkResponse<AlreRelDataResponse>> get() = videosLiveData
    val cachedVideosResponse: MutableLiveData<NetworkResponse<AlreRelDataResponse>> get() = searchVideosLiveData

    var nextPageToken: String? = null
    var isRefresh = false
    /** True while the list pages a search rather than the chart. */
    var isSearching = false
    var searchQuery: String? = null

    fun doGetAllItems(context: Context) {
        // Runs on the IO dispatcher inside viewModelScope, so the work is cancelled when the view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            doGetAllItems(context, this@AlreRelComedyViewModel)
        }
    }

    fun getVideos(context: Context, part: String, chart: String, pageToken: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null pageToken becomes "", so the first page is requested with an empty token
            // rather than null.
            getVideos(context, this@AlreRelComedyViewModel, part, chart, pageToken ?: "")
        }
    }

    fun doSearchAndGetVideos(context: Context, part: String, query: String, pageToken: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            doSearchAndGetVideos(context, this@AlreRelComedyViewModel, part, query, pageToken ?: "")
        }
    }
}
