/*
 * Handles the endless-scroll listener's request for more entertainment videos. It reads the page
 * token and search state from the fragment's view model, then calls either the fragment's search
 * or its plain video load. When no token remains it shows a toast instead.
 */
package alrerel

import androidx.recyclerview.widget.LinearLayoutManager
import scroll.EndlessScrollListener
import com.bridelin.jdmusicplayer.enums.ToastEnum
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.entertainment.AlreRelEntertainmentFragment

class EntertainmentLoadMoreListener(
    manager: LinearLayoutManager,
    private val entertainmentFragment: AlreRelEntertainmentFragment
) : EndlessScrollListener(manager) {
    override fun onLoadMore() {
        // A null or empty token means there is no further page, and this check is what makes the
        // later !! on nextPageToken hold.
        if (entertainmentFragment.viewModel.nextPageToken.isNullOrEmpty()) {
            AppUtils.showToast(
                entertainmentFragment.context!!,
                "No more item",
                ToastEnum.LONG
            )
        } else {
            if (entertainmentFragment.viewModel.isSearching){
                // While searching with a null searchQuery, nothing is loaded and no toast appears.
                entertainmentFragment.viewModel.searchQuery?.let {
                    entertainmentFragment.searchVideos(it, entertainmentFragment.viewModel.nextPageToken!!, false)
                }
            }else{
                entertainmentFragment.loadVideos(entertainmentFragment.viewModel.nextPageToken!!, false)
            }

        }
    }
}
