/*
 * Holds the paging state that the scroll listener and fragment read, such as the next page token,
 * search mode and query, plus LiveData for trending, search and stored-item results. Each method
 * passes the work to a same-named top-level function and hands this view model along to it.
 */
package app.alrerel.paging

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.music.doGetAllItems
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.music.doSearchAndGetVideos
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.music.getVideos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MusicPagingViewModel : ViewModel() {

    var isLoading = false
    var isSearchMode = false
    val tag: String = MusicPagingViewModel::class.java.simpleName
    /**
     * Null or empty means there is no further page, and the scroll listener then stops requesting.
     */
    var nextPageToken: String? = null
    var searchQuery: String? = null
    var trendingResult = MutableLiveData<NetworkResponse<AlreRelDataResponse>>()
    var searchResult = MutableLiveData<NetworkResponse<AlreRelDataResponse>>()

    var itemsResult = MutableLiveData<ArrayList<Items>>()

    /** Reads the stored music items (type 101) off the main thread into itemsResult. */
    fun doGetAllItems(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // The qualified this is needed because, inside launch, plain this is the
            // CoroutineScope.
            doGetAllItems(context, this@MusicPagingViewModel)
        }
    }

    fun getVideos(context: Context, part: String, chart: String, pageToken: String?) {
        // A null pageToken is passed on as an empty string, so the delegate never gets null.
        getVideos(this, context, part, chart, pageToken ?: "")
    }

    fun doSearchAndGetVideos(context: Context, part: String, query: String, pageToken: String?) {
        doSearchAndGetVideos(context, part, query, pageToken ?: "", this)
    }
}
