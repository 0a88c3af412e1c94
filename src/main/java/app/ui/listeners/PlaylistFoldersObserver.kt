/*
 * Rebuilds the add-to-playlist folder list each time the observed folder data changes. Each
 * emission replaces the shared list with fresh PlaylistFolderItems for named folders, and installs
 * a new adapter on the binding's recycler view when any remain. An empty emission switches the
 * sheet to its empty layout instead.
 */
package app.ui.listeners

import android.view.View
import androidx.lifecycle.Observer
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.ui.BaseActivity
import databinding.AddToPlaylistBinding
import kotlin.jvm.internal.Ref
import playlist.PlaylistFolderAdapter
import playlist.PlaylistFolderItem

class PlaylistFoldersObserver(
    private val playlistFolders: Ref.ObjectRef<ArrayList<PlaylistFolderItem>?>,
    private val playlistBinding: Ref.ObjectRef<AddToPlaylistBinding?>,
    private val activity: BaseActivity
) : Observer<List<FolderItem?>> {

    override fun onChanged(folderItems: List<FolderItem?>) {
        // A new list on every emission, so entries from earlier changes never pile up.
        playlistFolders.element = ArrayList()
        if (folderItems.isNotEmpty()) {
            for (item in folderItems) {
                val playListName = item?.play_list_name
                // Null items and null names are skipped; if every entry is skipped the list stays
                // empty, no adapter is set, and the empty layout is not shown either, since that
                // switch only happens for an empty input list.
                if (playListName != null) {
                    playlistFolders.element?.add(PlaylistFolderItem(playListName))
                }
            }
        } else {
            playlistBinding.element?.emptyLayout?.visibility = View.VISIBLE
            playlistBinding.element?.listLayout?.visibility = View.GONE
        }
        if (playlistFolders.element != null && playlistFolders.element?.isNotEmpty() == true) {
            playlistBinding.element?.recyclerPlaylists?.adapter =
                PlaylistFolderAdapter(activity, playlistFolders.element!!)
        }
    }
}
