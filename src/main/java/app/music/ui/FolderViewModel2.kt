/*
 * Holds the folder list and song list for the videos screen as LiveData, with plain lists next to
 * them. The loading and sorting work happens in the helpers loadFolders, loadFolderSongs and
 * applySorting, which run on Dispatchers.IO. Each helper is passed this ViewModel and so reads and
 * fills its fields directly. getFolders suspends its caller until loading ends, while the other
 * two start work in viewModelScope and return at once.
 */
package app.music.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideosActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.applySorting
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.loadFolderSongs
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.loadFolders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FolderViewModel2: ViewModel() {
    var folderListLiveData = MutableLiveData<ArrayList<FolderItem>>()

    @JvmField
    var folders: ArrayList<FolderItem> = arrayListOf()

    var songsLiveData = MutableLiveData<ArrayList<MusicItem>>()

    var songs = ArrayList<MusicItem>()
    var searchQuery: String? = null

    var isFetching = false

    // The database is read off the main thread; the helpers publish with postValue.
    suspend fun getFolders(scanMedia: Boolean, activity: VideosActivity) = withContext(Dispatchers.IO) {
        // withContext makes the caller wait for loadFolders to finish, so code after getFolders
        // sees the folders it loaded.
        loadFolders(scanMedia, activity, this@FolderViewModel2)
    }

    fun getFolderSongs(activity: VideosActivity) {
        // Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared, and the
        // caller is not told when it ends.
        viewModelScope.launch(Dispatchers.IO) { loadFolderSongs(this@FolderViewModel2, activity) }
    }

    fun doApplyingSorting(activity: VideosActivity) {
        viewModelScope.launch(Dispatchers.IO) { applySorting(this@FolderViewModel2, activity) }
    }
}
