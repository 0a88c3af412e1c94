/*
 * Turns a scroll to the end of the list into a request for the next page, using the fragment's
 * view model; an empty or null page token shows a toast instead of loading.
 */
package app.alrerel.paging

import androidx.recyclerview.widget.LinearLayoutManager
import scroll.EndlessScrollListener as BaseEndlessScrollListener
import com.bridelin.jdmusicplayer.enums.ToastEnum
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.music.AlreRelMusicFragment

class EndlessScrollListener(manager: LinearLayoutManager?, private val fragment: AlreRelMusicFragment) : BaseEndlessScrollListener(manager) {

    override fun onLoadMore() {
        if(fragment.viewModel.nextPageToken.isNullOrEmpty()){
            AppUtils.showToast(fragment.activity!!, "No more item", ToastEnum.LONG)
        }else{
            if(fragment.viewModel.isSearchMode){
                // In search mode with no stored query, nothing is requested and no toast is shown.
                if(fragment.viewModel.searchQuery!=null) fragment.searchVideos(fragment.viewModel.searchQuery!!,fragment.viewModel.nextPageToken!!,false)
            }else{
             fragment.loadVideos(fragment.viewModel.nextPageToken!!, false)
            }
        }

    }
}
