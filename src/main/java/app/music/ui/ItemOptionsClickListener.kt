package app.music.ui

import android.view.View
import listeners.DialogActionListener

/**
 * A list video row's menu icon: the adapter reports the icon and the row to the listener.
 */
class ItemOptionsClickListener(
    private val adapter: SongAdapter,
    private val listener: DialogActionListener?,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.notifyItemClicked(listener, view, position)
    }
}
