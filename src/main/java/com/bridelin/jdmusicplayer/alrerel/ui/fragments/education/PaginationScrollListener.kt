package com.bridelin.jdmusicplayer.alrerel.ui.fragments.education

import androidx.recyclerview.widget.LinearLayoutManager
import com.bridelin.jdmusicplayer.enums.ToastEnum
import com.bridelin.jdmusicplayer.utils.AppUtils
import scroll.EndlessScrollListener

/** Loads the education list's next page (of the search while one is shown) at the end of the list. */
class PaginationScrollListener(manager: LinearLayoutManager, private val fragment: YouTubeEducationFragment) :
    EndlessScrollListener(manager) {

    override fun onLoadMore() {
        val viewModel = fragment.viewModel
        if (viewModel.nextPageToken.isNullOrEmpty()) {
            AppUtils.showToast(fragment.requireContext(), "No more item", ToastEnum.LONG)
        } else if (viewModel.isSearch) {
            viewModel.searchQuery?.let { fragment.searchVideos(it, viewModel.nextPageToken, false) }
        } else {
            fragment.loadVideos(viewModel.nextPageToken, false)
        }
    }
}
