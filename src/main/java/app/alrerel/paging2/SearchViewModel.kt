/*
 * Holds paging and search state for the styles screen and hands the work to top-level functions of
 * the same names. It passes itself so those functions can fill its LiveData fields and tokens,
 * which the scroll listener then reads to choose the next request.
 */
package app.alrerel.paging2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.styles.doGetAllItems
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.styles.doSearchAndGetVideos
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.styles.getVideos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {
  var nextPageToken: String? = null
  var isPlaylist: Boolean = false
  var hasNextPage: Boolean = false
  var playlistId: String? = null
  val tag = SearchViewModel::class.java.simpleName
  var searchResponse = MutableLiveData<NetworkResponse<AlreRelDataResponse>>()
  var playlistResponse = MutableLiveData<NetworkResponse<AlreRelDataResponse>>()
  var itemsResult = MutableLiveData<ArrayList<Items>>()
  var searchQuery: String? = null

  /** Reads the stored styles items (type 106) off the main thread into itemsResult. */
  fun doGetAllItems(context: Context) {
    viewModelScope.launch(Dispatchers.IO) {
      // Inside launch, this is the coroutine scope, so the view model is named explicitly. With
      // two arguments the call resolves to the imported function rather than recursing into this
      // member.
      doGetAllItems(context, this@SearchViewModel)
    }
  }

  fun getVideos(context: Context, part: String, chart: String, pageToken: String?) {
    // Five arguments select the imported top-level getVideos. A null pageToken is passed on as an
    // empty string because the callee takes a non-null String.
    getVideos(context, this, part, chart, pageToken ?: "")
  }

  fun doSearchAndGetVideos(context: Context, part: String, query: String, pageToken: String?) {
    // The argument list matches the imported function, not this member, so this call does not
    // recurse.
    doSearchAndGetVideos(context, part, query, pageToken ?: "", this)
  }
}
