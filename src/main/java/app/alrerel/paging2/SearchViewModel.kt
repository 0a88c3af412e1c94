package app.alrerel.paging2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse

/**
 * Paging state read by LoadMoreListener: nextPageToken, isPlaylist and playlistId decide which
 * request loads the next page.
 */
class SearchViewModel : ViewModel() {
  var nextPageToken: String? = null
  var isPlaylist: Boolean = false
  var hasNextPage: Boolean = false
  var playlistId: String? = null
  val tag = SearchViewModel::class.java.simpleName
  var searchResponse = MutableLiveData<NetworkResponse<AlreRelDataResponse>>()
  var playlistResponse = MutableLiveData<NetworkResponse<AlreRelDataResponse>>()
  var itemsResult = MutableLiveData<ArrayList<Items>>()
}
