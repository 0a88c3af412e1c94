/*
 * Holds the local music and folder lists, their LiveData holders and which folder is open. Loading
 * and sorting run on the IO dispatcher through same-named top-level helpers that receive this view
 * model. getFolders suspends until its helper returns, while getFolderSongs and doApplyingSorting
 * launch in viewModelScope and return at once, so their work is cancelled when the view model is
 * cleared.
 */
package app.ui.local

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.video.doApplyingSorting
import com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.video.getFolderSongs
import com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.video.getFolders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalMusicViewModel : ViewModel() {
    /**
     * Each list pairs with a holder; lists start empty, selectedFolderName null and isFolderOpened false.
     */
    var musicLiveData: MutableLiveData<ArrayList<MusicItem>> = MutableLiveData<ArrayList<MusicItem>>()
    var musics: ArrayList<MusicItem> = ArrayList<MusicItem>()
    var folderLiveData: MutableLiveData<ArrayList<FolderItem>> = MutableLiveData<ArrayList<FolderItem>>()
    var folders: ArrayList<FolderItem> = ArrayList<FolderItem>()
    var selectedFolderName: String? = null
    var isFolderOpened: Boolean = false

    // The database is read off the main thread; the helpers publish with postValue.
    suspend fun getFolders(scanMedia: Boolean, activity: Activity) = withContext(Dispatchers.IO) {
        // Inside withContext, this is the coroutine scope, so the label is needed to pass the view
        // model; the three-argument call resolves to the imported helper, not back to this method.
        getFolders(scanMedia, activity, this@LocalMusicViewModel)
    }

    fun getFolderSongs(activity: Activity) {
        // Callers get no job handle or completion signal from this call.
        viewModelScope.launch(Dispatchers.IO) { getFolderSongs(this@LocalMusicViewModel, activity) }
    }

    fun doApplyingSorting(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) { doApplyingSorting(this@LocalMusicViewModel, activity) }
    }
}
