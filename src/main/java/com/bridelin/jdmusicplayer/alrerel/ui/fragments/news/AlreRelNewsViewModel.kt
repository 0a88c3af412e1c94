/*
 * Holds the news tab's list state, which NewsScrollListener reads and the three loader classes
 * receive as an argument.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse

/** The news tab's (104) stored items, chart pages and search results. */
class AlreRelNewsViewModel : ViewModel() {
    val tag: String = AlreRelNewsViewModel::class.java.simpleName

    val allItems = MutableLiveData<ArrayList<Items>>()
    val videosResult = MutableLiveData<NetworkResponse<AlreRelDataResponse>>()
    val searchResult = MutableLiveData<NetworkResponse<AlreRelDataResponse>>()

    /** The fragment's names of the three lists above. */
    val itemsLiveData: MutableLiveData<ArrayList<Items>> get() = allItems
    /**
     * The names cross over: allItemsLiveData is videosResult, not allItems, and responseLiveData
     * is searchResult.
     */
    val allItemsLiveData: MutableLiveData<NetworkResponse<AlreRelDataResponse>> get() = videosResult
    val responseLiveData: MutableLiveData<NetworkResponse<AlreRelDataResponse>> get() = searchResult

    /**
     * NewsScrollListener shows "No more item" when this is null or empty; otherwise it pages the
     * search named by searchQuery while isSearching is true, or the chart.
     */
    var nextPageToken: String? = null
    var isLoadingFirstPage = false
    var isSearching = false
    var searchQuery: String? = null
}
