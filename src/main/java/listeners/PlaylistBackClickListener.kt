package listeners

import android.view.View
import com.bridelin.jdmusicplayer.ui.pager.playlist.PlaylistFragment

/**
 * The back bar of an open playlist: returns to the list of playlists.
 */
class PlaylistBackClickListener(private val fragment: PlaylistFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.loadFolders()
        fragment.mainActivity?.refreshFragmentMenu()
    }
}
