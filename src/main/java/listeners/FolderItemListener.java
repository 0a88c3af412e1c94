package listeners;

import android.view.View;

import com.bridelin.jdmusicplayer.dao.FolderItem;
import com.bridelin.jdmusicplayer.enums.FolderAlbumPlayLIstClickEnum;

/**
 * Told when a folder, album or playlist row is tapped: open it, or (playlists) remove it.
 */
public interface FolderItemListener {
    void onFolderClick(View view, FolderItem folderItem, FolderAlbumPlayLIstClickEnum clickEnum);

    /** The video screens' tab change; the music pages have no tabs of their own. */
    default void onTabSelected(int position) {
    }
}
