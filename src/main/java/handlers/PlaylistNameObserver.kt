package handlers

import androidx.lifecycle.Observer
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum
import com.bridelin.jdmusicplayer.ui.pager.playlist.PlaylistFragment

/**
 * The saved playlists changed (a song put in or taken out of one, a playlist removed): the
 * playlist page reloads what it shows, the playlists or the open playlist's songs.
 */
class PlaylistNameObserver(private val fragment: PlaylistFragment) : Observer<List<FolderItem>?> {
    override fun onChanged(value: List<FolderItem>?) {
        fragment.handleUpdate(FragmentUpdateEnum.SCAN, null)
    }
}
