package drawer

import android.view.View

/**
 * Click on the drawer's header row (kind 0): reported to the drawer's listener as position 0.
 */
class DrawerClickListener(@JvmField val kind: Int, @JvmField val adapter: DrawerAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onItemSelected(kind)
    }
}
