package app.folders

import android.view.View
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.enums.FolderAlbumPlayLIstClickEnum
import listeners.FolderItemListener

/**
 * A tap on a grid folder row: opens the folder (album, playlist).
 */
class GridFolderMoreClickListener(
    private val listener: FolderItemListener,
    private val holder: FolderAdapter.GridViewHolder,
    private val position: Int,
    private val folderItem: FolderItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.onFolderClick(view, folderItem, FolderAlbumPlayLIstClickEnum.OPEN_FOLDER)
    }
}
