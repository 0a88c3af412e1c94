/*
 * Fetches the next page when the endless-scroll base class asks for more rows, reading the paging
 * state from the fragment's view model. In playlist mode it calls searchVideos with the stored
 * playlist id, otherwise loadVideos; a null or empty token ends paging with a toast.
 */
package app.alrerel.paging2

import androidx.recyclerview.widget.LinearLayoutManager
import com.bridelin.jdmusicplayer.enums.ToastEnum
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.styles.AlreRelStylesFragment
import scroll.EndlessScrollListener

class LoadMoreListener(manager: LinearLayoutManager, private val fragment: AlreRelStylesFragment) :
    EndlessScrollListener(manager) {

    override fun onLoadMore() {
        val viewModel = fragment.viewModel
        if (viewModel.nextPageToken.isNullOrEmpty()) {
            AppUtils.showToast(fragment.activity!!, "No more item", ToastEnum.LONG)
        } else {
            if (viewModel.isPlaylist) {
                val playlistId = viewModel.playlistId
                // Without a stored playlist id nothing is fetched and no toast appears.
                if (playlistId != null) {
                    fragment.searchVideos(playlistId, viewModel.nextPageToken!!, false)
                }
            } else {
                fragment.loadVideos(viewModel.nextPageToken!!, false)
            }
        }
    }

}
