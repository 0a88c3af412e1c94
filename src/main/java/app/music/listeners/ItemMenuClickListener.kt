package app.music.listeners

import android.view.View
import app.music.ui.SongAdapter
import listeners.DialogActionListener

/**
 * A grid video row's menu icon: the adapter reports the icon and the row to the listener.
 */
class ItemMenuClickListener(
    private val position: Int,
    val kind: Int,
    private val adapter: SongAdapter,
    private val listener: DialogActionListener?
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.notifyItemClicked(listener, view, position)
    }
}
