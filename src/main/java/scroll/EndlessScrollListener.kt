package scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [onLoadMore] once when a downward scroll shows the last row; again only after the list has
 * grown (the next page arrived).
 */
abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager?) :
    RecyclerView.OnScrollListener() {

    private var requestedAtCount = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val manager = layoutManager ?: return
        if (dy <= 0) return
        val itemCount = manager.itemCount
        if (itemCount < requestedAtCount) requestedAtCount = -1
        if (itemCount > 0 && itemCount != requestedAtCount &&
            manager.findLastVisibleItemPosition() >= itemCount - 1
        ) {
            requestedAtCount = itemCount
            onLoadMore()
        }
    }

    abstract fun onLoadMore()
}
