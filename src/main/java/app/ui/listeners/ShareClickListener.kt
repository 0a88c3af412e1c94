/*
 * Handles the Share entry of a popup menu. A click closes the shared popup and sends a SHARE
 * MenuItem with the position and item to the activity, which serves as the MenuActionListener.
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
 * ClickListener of Share menu item in POPUP Window menu
 */
class ShareClickListener(private val popupRef: Ref.ObjectRef<PopupWindow?>,
                          activity: BaseActivity, private val menuPosition: Int?,
                          private val musicItem: MusicItem) : View.OnClickListener {

    private val menuListener: MenuActionListener = activity

    override fun onClick(view: View?) {
        // The popup is dismissed before the listener runs, and a null reference skips the
        // dismissal.
        popupRef.element?.dismiss()
        menuListener.onMenuItemSelected(MenuItem(MenuActionEnum.SHARE,menuPosition,musicItem))

    }
}
