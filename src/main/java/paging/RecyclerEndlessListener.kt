package paging

import androidx.recyclerview.widget.LinearLayoutManager
import scroll.EndlessScrollListener

/**
 * Endless scroll listener that does nothing when more items are requested.
 */
class RecyclerEndlessListener(linearLayoutManager: LinearLayoutManager?) : EndlessScrollListener(linearLayoutManager) {
    /**
     * Left empty, so reaching the end of the list never loads more items.
     */
    override fun onLoadMore() {

    }

}
