package app.music.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.database.MusicItem

/**
 * As a ViewModel, these lists survive configuration changes of the owning screen.
 */
class FolderViewModel2: ViewModel() {
    var folderListLiveData = MutableLiveData<ArrayList<FolderItem>>()

    var folders: ArrayList<FolderItem> = arrayListOf()

    var songsLiveData = MutableLiveData<ArrayList<MusicItem>>()

    var songs = ArrayList<MusicItem>()
    var searchQuery: String? = null

    var isFetching = false

}
