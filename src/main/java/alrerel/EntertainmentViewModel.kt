/*
 * Holds the entertainment screen's state: the response and item LiveData, the next-page token, and
 * the search and loading flags that the scroll listener and fragment read. Each of its three
 * methods forwards to an imported top-level function of the same name and passes the view model
 * itself along.
 */
package alrerel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.entertainment.doGetAllItems
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.entertainment.doSearchAndGetVideos
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.entertainment.getVideos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

class EntertainmentViewModel : ViewModel() {
    val tag = EntertainmentViewModel::class.java.simpleName

    var videosResponse = MutableLiveData<NetworkResponse<AlreRelDataResponse>>()
    var searchResponse = MutableLiveData<NetworkResponse<AlreRelDataResponse>>()
    var itemsLiveData = MutableLiveData<ArrayList<Items>>()

    /**
     * Null or empty means no further page, and EntertainmentLoadMoreListener checks this before it
     * loads.
     */
    var nextPageToken: String?= null

    var isSearching =false
    var isLoading =false

    var searchQuery: String? = null

    /** Reads the stored entertainment items (type 102) off the main thread into itemsLiveData. */
    fun doGetAllItems(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // The two-argument call resolves to the imported top-level doGetAllItems, not to this
            // one-argument member.
            doGetAllItems(context, this@EntertainmentViewModel)
        }
    }

    fun getVideos(context: Context, part: String, chart: String, pageToken: String?) {
        // A null pageToken is passed on as an empty string, and the five-argument call resolves to
        // the imported getVideos rather than to this member.
        getVideos(this, context, part, chart, pageToken ?: "")
    }

    fun doSearchAndGetVideos(context: Context, part: String, query: String, pageToken: String?) {
        // As with getVideos, a null pageToken becomes an empty string before it is passed to the
        // imported function.
        doSearchAndGetVideos(context, part, query, pageToken ?: "", this)
    }
}
