package app.ui.local

import androidx.lifecycle.g0_2
import androidx.lifecycle.s_2
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.database.MusicItem

class LocalMusicViewModel : g0_2() {
    /**
     * Each list pairs with a holder; lists start empty, currentPath null and isLoaded false.
     */
    var musicLiveData: s_2<ArrayList<MusicItem>> = s_2<ArrayList<MusicItem>>()
    var musics: ArrayList<MusicItem> = ArrayList<MusicItem>()
    var folderLiveData: s_2<ArrayList<FolderItem>> = s_2<ArrayList<FolderItem>>()
    var folders: ArrayList<FolderItem> = ArrayList<FolderItem>()
    var currentPath: String? = null
    var isLoaded: Boolean = false
}
