/*
 * Handles a click on a popup menu's favorite entry. It dismisses the shared popup if one is set,
 * then sends a FAVORITE MenuItem with the position and song to the listener activity.
 */
package app.ui.listeners

import android.view.View
import android.widget.PopupWindow
import com.bridelin.jdmusicplayer.dao.MenuItem
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.MenuActionEnum
import com.bridelin.jdmusicplayer.ui.BaseActivity
import kotlin.jvm.internal.Ref
import menu.MenuActionListener

internal class FavoriteClickListener(
    private val popup: Ref.ObjectRef<PopupWindow?>,
    private val activity: BaseActivity,
    listenerActivity: BaseActivity,
    private val position: Int?,
    private val musicItem: MusicItem
) : View.OnClickListener {
    /**
     * This assignment compiles only because BaseActivity is a MenuActionListener.
     */
    private val menuListener: MenuActionListener = listenerActivity

    override fun onClick(v: View?) {
        // popup.element is read at click time, so the popup dismissed is whichever one is current
        // then.
        if (popup.element != null)
            popup.element!!.dismiss()

        menuListener.onMenuItemSelected(
            MenuItem(MenuActionEnum.FAVORITE, position, musicItem))
    }
}
