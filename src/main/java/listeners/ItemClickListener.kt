package listeners

import android.view.View

/** A tap on a row (or on a view inside it) of a list of [T]. */
interface ItemClickListener<T> {
    fun onItemClick(view: View, item: T)
}
