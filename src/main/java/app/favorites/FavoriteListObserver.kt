/*
 * Backs up saved data through the fragment's shared view model whenever the observed list changes
 * to a non-empty list.
 */
package app.favorites

import androidx.lifecycle.Observer
import com.bridelin.jdmusicplayer.ui.pager.favorite.FavoriteFragment

class FavoriteListObserver(val fragment: FavoriteFragment) : Observer<Any?> {
    override fun onChanged(list: Any?) {
        // A null or non-List value makes this cast throw.
        list as List<*>
        if (list.size > 0)
            fragment.activity?.let { activity ->
                fragment.shareViewModel.saveBackupOfSavedData(activity)
            }
    }
}
