package app.music.ui

import android.view.View
import listeners.DialogActionListener

/**
 * A list video row's tap: the adapter reports the row to the listener.
 */
class ItemClickListener(
    private val adapter: SongAdapter,
    private val listener: DialogActionListener?,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.notifyItemClicked(listener, view, position)
    }
}
