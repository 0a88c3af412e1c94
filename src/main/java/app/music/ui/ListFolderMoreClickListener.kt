package app.music.ui

import android.view.View
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.enums.FolderAlbumPlayLIstClickEnum
import listeners.FolderItemListener

/**
 * A tap on a list folder row: opens the folder (album, playlist).
 */
class ListFolderMoreClickListener(
    private val listener: FolderItemListener,
    private val position: Int,
    private val folderItem: FolderItem,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.onFolderClick(view, folderItem, FolderAlbumPlayLIstClickEnum.OPEN_FOLDER)
    }
}
