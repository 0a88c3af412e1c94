/*
 * Rebuilds FolderFragment's recycler view when the observed folder data changes. It hides the
 * content layout and shows the empty view. It then picks a two-column staggered grid or a linear
 * list from the saved preference and sets a new FolderAdapter over the view model's folder items.
 */
package app.music.ui

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.folders.FolderAdapter
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.enums.FolderAlbumPlayListEnum
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.ui.pager.folder.FolderFragment
import com.bridelin.jdmusicplayer.utils.AppUtils

/**
 * Kind 1: FolderFragment's folders arrived; they are shown (list or grid by "is_list_as_grid") in
 * place of a folder's songs.
 */
class FolderListObserver(private val kind: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The observed value is not read here; the folders come from the view model.
        if (kind != 1) return
        val fragment = target as FolderFragment
        // Nothing happens while the fragment has no MainActivity host.
        val activity = fragment.activity as? MainActivity ?: return
        fragment.binding?.contentLayout?.visibility = View.GONE
        fragment.binding?.emptyView?.visibility = View.VISIBLE
        // Read from the preferences named by the app_name string; when unset it is false, which
        // gives a list.
        val isGrid = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE)
            .getBoolean("is_list_as_grid", false)
        val recyclerView = AppUtils.optimizeRecyclerView(fragment.folderListredView)
        recyclerView?.layoutManager =
            if (isGrid) StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) else LinearLayoutManager(activity)
        recyclerView?.adapter =
            FolderAdapter(activity, fragment.viewModel.folderItems, fragment, isGrid, FolderAlbumPlayListEnum.FOLDER_ENUM)
    }
}
