/*
 * Turns a click on a popup's add-to-queue entry into an ADD_TO_QUEUE menu action for the hosting
 * activity. It first dismisses the popup held in the shared reference, then passes the row
 * position and music item along.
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

class AddToQueueClickListener(
    private val popup: Ref.ObjectRef<Any?>,
    activity: BaseActivity,
    private val position: Int?,
    private val musicItem: MusicItem
) : View.OnClickListener {

    /**
     * The activity is kept only as its MenuActionListener, so BaseActivity must implement that
     * interface for this assignment to compile.
     */
    private val menuListener: MenuActionListener = activity

    override fun onClick(v: View) {
        // The popup is read from the reference at click time, so a window stored after this
        // listener was built is still dismissed; a null element skips dismissal.
        val window = popup.element as PopupWindow?
        window?.dismiss()
        menuListener.onMenuItemSelected(
            MenuItem(
                MenuActionEnum.ADD_TO_QUEUE,
                position,
                musicItem
            )
        )
    }
}
