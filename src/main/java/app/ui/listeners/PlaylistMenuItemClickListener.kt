/*
 * Click handler for a playlist entry shown in a popup. It closes the popup first, then reports a
 * removal or an addition for the given music item and playlist id to the activity acting as
 * MenuActionListener.
 */
package app.ui.listeners

import android.view.View
import android.widget.PopupWindow
import com.bridelin.jdmusicplayer.dao.MenuItem
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.MenuActionEnum
import com.bridelin.jdmusicplayer.ui.BaseActivity
import menu.MenuActionListener
import kotlin.jvm.internal.Ref

class PlaylistMenuItemClickListener(
    val popup: Ref.ObjectRef<*>,
    val activity: BaseActivity,
    val isInPlaylist: Boolean,
    menuActivity: BaseActivity,
    val playlistId: Int?,
    val musicItem: MusicItem
) : View.OnClickListener {

    /**
     * This assignment compiles only because the BaseActivity passed in is also a
     * MenuActionListener.
     */
    val menuListener: MenuActionListener = menuActivity

    override fun onClick(view: View) {
        (popup.element as PopupWindow?)?.dismiss()
        // isInPlaylist is fixed at construction, so the action sent does not depend on the item's
        // state at click time.
        if (isInPlaylist) {
            menuListener.onMenuItemSelected(
                MenuItem(MenuActionEnum.REMOVE_FROM_PLAYLIST, playlistId, musicItem)
            )
        } else {
            menuListener.onMenuItemSelected(
                MenuItem(MenuActionEnum.ADD_TO_PLAYLIST, playlistId, musicItem)
            )
        }
    }
}
