package app.music.listeners

import android.view.View
import app.music.ui.SongAdapter
import listeners.DialogActionListener

/**
 * A grid video row's tap: the adapter reports the row to the listener.
 */
class ItemPlayClickListener(
    private val position: Int,
    val kind: Int,
    private val adapter: SongAdapter,
    private val listener: DialogActionListener?
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.notifyItemClicked(listener, view, position)
    }
}
