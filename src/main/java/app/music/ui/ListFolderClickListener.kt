package app.music.ui

import android.view.View
import app.folders.FolderAdapter
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.enums.FolderAlbumPlayLIstClickEnum
import listeners.FolderItemListener

/**
 * The action icon of a list folder row (a playlist's remove icon): asks to remove it.
 */
class ListFolderClickListener(
    private val listener: FolderItemListener,
    private val holder: FolderAdapter.ListViewHolder,
    private val position: Int,
    private val folderItem: FolderItem,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.onFolderClick(view, folderItem, FolderAlbumPlayLIstClickEnum.DELETE_PLAY_LIST)
    }
}
