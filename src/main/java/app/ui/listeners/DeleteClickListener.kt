/*
 * Handles the Delete entry of a popup menu. A click closes the popup held in the shared reference,
 * then sends a DELETE MenuItem with the menu position and music item to the listener.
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

/**
 * ClickListener of Delete menu item in POPUP Window menu
 */
class DeleteClickListener(private val popupRef: Ref.ObjectRef<PopupWindow?>, private val activity: BaseActivity,
                          actionListener: BaseActivity, private val menuPosition: Int?,
                          private val musicItem: MusicItem) : View.OnClickListener {

    /**
     * This assignment compiles only because BaseActivity is a MenuActionListener.
     */
    private val menuListener: MenuActionListener = actionListener

    override fun onClick(view: View?) {
        popupRef.element?.dismiss()
        menuListener.onMenuItemSelected(MenuItem(MenuActionEnum.DELETE,menuPosition,musicItem))

    }
}
