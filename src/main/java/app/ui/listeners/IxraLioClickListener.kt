/*
 * Handles a click on a popup menu entry. It dismisses the shared popup if one is set, then sends
 * an MP3_CUTTER MenuItem with the position and song to the activity.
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

internal class IxraLioClickListener(
    private val popup: Ref.ObjectRef<PopupWindow?>,
    activity: BaseActivity,
    private val position: Int?,
    private val musicItem: MusicItem
) : View.OnClickListener {
    /**
     * The activity is used only through its MenuActionListener type, which BaseActivity must
     * implement for this to compile.
     */
    private val menuListener: MenuActionListener = activity

    override fun onClick(v: View?) {
        if (popup.element != null)
            popup.element!!.dismiss()

        menuListener.onMenuItemSelected(
            MenuItem(MenuActionEnum.MP3_CUTTER, position, musicItem)
        )
    }
}
