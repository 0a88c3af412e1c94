package com.bridelin.jdmusicplayer.alrerel.ui.fragments.news

import androidx.recyclerview.widget.LinearLayoutManager
import com.bridelin.jdmusicplayer.enums.ToastEnum
import com.bridelin.jdmusicplayer.utils.AppUtils
import scroll.EndlessScrollListener

/** Loads the news list's next page (of the search while one is shown) at the end of the list. */
class NewsScrollListener(manager: LinearLayoutManager, private val fragment: NewsFragment) :
    EndlessScrollListener(manager) {

    override fun onLoadMore() {
        val viewModel = fragment.viewModel
        if (viewModel.nextPageToken.isNullOrEmpty()) {
            AppUtils.showToast(fragment.requireContext(), "No more item", ToastEnum.LONG)
        } else if (viewModel.isSearching) {
            viewModel.searchQuery?.let { fragment.searchVideos(it, viewModel.nextPageToken, false) }
        } else {
            fragment.loadVideos(viewModel.nextPageToken, false)
        }
    }
}
