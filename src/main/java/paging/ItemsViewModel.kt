package paging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridelin.jdmusicplayer.alrerel.models.Items

/**
 * ViewModel holding a list of items.
 */
class ItemsViewModel : ViewModel() {

    /**
     * A plain field rather than LiveData, so observers are not told when it changes.
     */
    @JvmField
    var loading = false //flag to hold loading status

    /**
     * Live data holder for item list
     */
    @JvmField
    var itemsLiveData = MutableLiveData<List<Items?>>()

}
