/*
 * Keeps the education tab's state in one object: three LiveData holders and plain paging and
 * search flags that the fragment reads and writes. Each public getter returns the same
 * MutableLiveData object as its underscored field, so a value posted under either name reaches the
 * same observers.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse

/** The education tab's (107) stored items, chart pages and search results. */
class EducationViewModel : ViewModel() {
    val TAG: String = EducationViewModel::class.java.simpleName

    val _items = MutableLiveData<ArrayList<Items>>()
    val _data = MutableLiveData<NetworkResponse<AlreRelDataResponse>>()
    val _searchData = MutableLiveData<NetworkResponse<AlreRelDataResponse>>()

    /** The fragment's names of the three lists above. */
    val allItems: MutableLiveData<ArrayList<Items>> get() = _items
    val videosResponse: MutableLiveData<NetworkResponse<AlreRelDataResponse>> get() = _data
    val searchResponse: MutableLiveData<NetworkResponse<AlreRelDataResponse>> get() = _searchData

    /**
     * These four are plain fields, not LiveData, so changing them notifies no observer.
     */
    var nextPageToken: String? = null
    var isCacheRequired = false
    var isSearch = false
    var searchQuery: String? = null
}
