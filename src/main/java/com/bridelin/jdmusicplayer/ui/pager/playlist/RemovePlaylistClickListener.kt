/*
 * Handles the confirm button of a remove-playlist dialog: it closes the dialog, deletes the
 * playlist in the database, then removes the item from the fragment view model's folder list and
 * posts that list.
 */
package com.bridelin.jdmusicplayer.ui.pager.playlist

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemovePlaylistClickListener(
    val fragment: PlaylistFragment,
    val activity: FragmentActivity,
    val folderItem: FolderItem
    ) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        val viewModel = fragment.viewModel
        // Runs in the view model's scope, so the deletion is cancelled if that view model is
        // cleared first.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            folderItem.play_list_name?.let {playlist ->
                val db = AppDatabase.getDataBase(activity.application)!!
                db.musicDao().removePlaylist(playlist)
                // remove matches by equals; if no element matches, the unchanged list is still
                // posted.
                viewModel.folderList.remove(folderItem)
                viewModel.folderListLiveData.postValue(viewModel.folderList)
            }
        }
    }
}
