package updates

import androidx.lifecycle.Observer
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.recent_play.RecentPlayFragment

/** Shows a freshly read recent-plays list (kind 3: the recent plays tab) and ends the loading. */
class RecentPlayObserver(private val kind: Int, private val target: Any) : Observer<List<Items?>> {

    override fun onChanged(value: List<Items?>) {
        when (kind) {
            3 -> {
                val fragment = target as RecentPlayFragment
                fragment.viewModel.loading = false
                fragment.adapter.addItems(value.filterNotNull(), true)
                fragment.swipeRefreshLayout?.isRefreshing = false
            }
        }
    }
}
