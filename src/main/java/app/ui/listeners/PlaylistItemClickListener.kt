/*
 * Handles a tap on a playlist row in the add-to-playlist dialog. It assigns the chosen playlist
 * name to the music item, saves it through the shared view model and closes the dialog, or asks
 * for a name when the row's name is blank.
 */
package app.ui.listeners

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.ui.BaseActivity
import com.bridelin.jdmusicplayer.utils.AppUtils
import databinding.AddToPlaylistBinding
import kotlin.jvm.internal.Ref
import playlist.PlaylistFolderItem

class PlaylistItemClickListener(
    private val musicItem: MusicItem,
    private val activity: BaseActivity,
    private val playlistBinding: Ref.ObjectRef<AddToPlaylistBinding?>,
    private val showingDialog: Ref.ObjectRef<AlertDialog?>
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = parent?.getItemAtPosition(position)
        // A null parent or a row whose item is not a PlaylistFolderItem is ignored without any
        // feedback.
        if (item is PlaylistFolderItem) {
            val playlistName = item.playListName
            if (AppUtils.isNotBlankString(playlistName)) {
                // The music item is changed in place before updateItem, so this same instance
                // carries the new name from here on.
                musicItem.playListName = playlistName
                activity.getShareViewModel().updateItem(musicItem)
                val response = activity.getString(R.string.added_to_playlist_successfully)
                activity.showToast(response)
                playlistBinding.element?.emptyLayout?.visibility = View.GONE
                // The keyboard is hidden and the dialog dismissed last, after the toast; a null
                // dialog reference leaves the dialog open.
                AppUtils.hideKeyboard(activity)
                showingDialog.element?.dismiss()
            } else {
                val messageToShow = activity.getString(R.string.please_add_playlist_name)
                activity.showToast(messageToShow)
            }
        }
    }
}
