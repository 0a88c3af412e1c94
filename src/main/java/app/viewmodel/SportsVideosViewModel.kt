/*
 * Starts the sports tab's three loads on the IO dispatcher inside viewModelScope, so each is
 * cancelled when the view model is cleared: the stored items, one chart page and one search page.
 * Each launch hands this view model itself to an imported top-level function. The view model also
 * holds three LiveData fields and the paging and search state, all public and mutable.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.sports.doGetAllItems
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.sports.doSearchAndGetVideos
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.sports.getVideos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The sports tab's (105) stored items, chart pages and search results. */
class SportsVideosViewModel : ViewModel() {
    val TAG: String = SportsVideosViewModel::class.java.simpleName

    val allItemsLiveData = MutableLiveData<ArrayList<Items>>()
    val videosLiveData = MutableLiveData<NetworkResponse<AlreRelDataResponse>>()
    val searchVideosLiveData = MutableLiveData<NetworkResponse<AlreRelDataResponse>>()

    var nextPageToken: String? = null
    var reloadedValue = false
    var isVideoSearch = false
    var searchQuery: String? = null

    fun doGetAllItems(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // The member doGetAllItems takes only a context, so this two-argument call resolves to
            // the imported top-level function instead of calling itself.
            doGetAllItems(context, this@SportsVideosViewModel)
        }
    }

    fun getVideos(context: Context, part: String, chart: String, pageToken: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null page token reaches the helper as an empty string; doSearchAndGetVideos below
            // converts it the same way.
            getVideos(this@SportsVideosViewModel, context, part, chart, pageToken ?: "")
        }
    }

    fun doSearchAndGetVideos(context: Context, part: String, query: String, pageToken: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            doSearchAndGetVideos(context, this@SportsVideosViewModel, part, query, pageToken ?: "")
        }
    }
}
