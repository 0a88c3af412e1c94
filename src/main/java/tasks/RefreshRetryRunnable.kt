package tasks

import com.bridelin.jdmusicplayer.alrerel.ui.fragments.news.NewsFragment

/** Ends a refused pull-to-refresh of a list (kind 3: the news list) a moment after it began. */
class RefreshRetryRunnable(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            3 -> (target as NewsFragment).swipeRefreshLayout?.isRefreshing = false
        }
    }
}
