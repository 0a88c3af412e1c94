package alrerel

import androidx.lifecycle.g0_2
import androidx.lifecycle.s_2
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import java.util.ArrayList

class EntertainmentViewModel : g0_2() {
    private val tag = EntertainmentViewModel::class.java.simpleName

    var firstPageResponse = s_2<NetworkResponse<AlreRelDataResponse>>()
    var nextPageResponse = s_2<NetworkResponse<AlreRelDataResponse>>()
    var itemsLiveData = s_2<ArrayList<Items>>()

    /**
     * This is the token for the next page. The load-more listener treats null or empty as no more
     * pages.
     */
    var nextPageToken: String?= null

    /**
     * This flag makes load-more page the search results rather than the plain list.
     */
    var isSearching =false
    var isLoading =false

    var searchQuery: String? = null
}
