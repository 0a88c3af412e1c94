package app.alrerel.paging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.s_2
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse

class MusicPagingViewModel : ViewModel() {

    var isLoading = false
    /**
     * Chooses whether the next page continues the search or the plain video listing.
     */
    var isSearchMode = false
    val tag: String = MusicPagingViewModel::class.java.simpleName
    /**
     * Null or empty means no further page exists.
     */
    var nextPageToken: String? = null
    var searchQuery: String? = null
    var trendingResult = s_2<NetworkResponse<AlreRelDataResponse>>()
    var searchResult = s_2<NetworkResponse<AlreRelDataResponse>>()

    var itemsResult = s_2<ArrayList<Items>>()


}
