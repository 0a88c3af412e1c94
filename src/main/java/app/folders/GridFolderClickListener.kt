package app.folders

import android.view.View
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.enums.FolderAlbumPlayLIstClickEnum
import listeners.FolderItemListener

/**
 * The action icon of a grid folder row (a playlist's remove icon): asks to remove it.
 */
class GridFolderClickListener(
    private val listener: FolderItemListener,
    private val holder: FolderAdapter.GridViewHolder,
    private val position: Int,
    private val folderItem: FolderItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.onFolderClick(view, folderItem, FolderAlbumPlayLIstClickEnum.DELETE_PLAY_LIST)
    }
}
