package playlist

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.bridelin.jdmusicplayer.ui.BaseActivity

/**
 * The saved playlists of the add-to-playlist dialog, one name a row; a row's item is its
 * PlaylistFolderItem.
 */
class PlaylistFolderAdapter(activity: BaseActivity, playlistFolders: ArrayList<PlaylistFolderItem>) :
    ArrayAdapter<PlaylistFolderItem>(activity, android.R.layout.simple_list_item_1, playlistFolders) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        (view as? TextView)?.text = getItem(position)?.playListName
        return view
    }
}
