/*
 * One click listener type covering two actions, selected by the public constructor used. The popup
 * constructor sets kind 0 and keeps the position as extra; a click dismisses the popup and sends a
 * PLAY_NEXT menu action. The playlist constructor sets kind 1, keeps the binding in popup and the
 * dialog reference in extra; a click saves the typed playlist name onto the music item and closes
 * the dialog. Both pass the activity as menuListener and cast it back to BaseActivity where
 * needed.
 */
package app.ui.listeners

import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.MenuItem
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.MenuActionEnum
import com.bridelin.jdmusicplayer.ui.BaseActivity
import com.bridelin.jdmusicplayer.utils.AppUtils
import databinding.AddToPlaylistBinding
import kotlin.jvm.internal.Ref
import menu.MenuActionListener

class PopupMenuClickListener : View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 for play-next, any other value for saving a playlist name.
     */
    private val kind: Int
    /**
     * Its element is a PopupWindow for kind 0 and an AddToPlaylistBinding for kind 1; the
     * unchecked cast in each constructor lets one field hold both.
     */
    private val popup: Ref.ObjectRef<Any?>
    private val musicItem: MusicItem
    private val menuListener: MenuActionListener
    /**
     * The row position (Int?) for kind 0, or the Ref holding the AlertDialog for kind 1.
     */
    private val extra: Any?

    constructor(
        popup: Ref.ObjectRef<PopupWindow?>,
        activity: BaseActivity,
        position: Int?,
        musicItem: MusicItem
    ) : this(0, popup as Ref.ObjectRef<Any?>, musicItem, activity, position)

    constructor(
        musicItem: MusicItem,
        activity: BaseActivity,
        playlistBinding: Ref.ObjectRef<AddToPlaylistBinding?>,
        showingDialog: Ref.ObjectRef<AlertDialog?>
    ) : this(
        1,
        playlistBinding as Ref.ObjectRef<Any?>,
        musicItem,
        activity,
        showingDialog
    )

    /**
     * All fields are set here once; both public constructors pass the activity, which fits because
     * BaseActivity is a MenuActionListener.
     */
    private constructor(
        kind: Int,
        popup: Ref.ObjectRef<Any?>,
        musicItem: MusicItem,
        menuListener: MenuActionListener,
        extra: Any?
    ) {
        this.kind = kind
        this.popup = popup
        this.musicItem = musicItem
        this.menuListener = menuListener
        this.extra = extra
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // popup holds a PopupWindow, menuListener = MenuActionListener, extra = Int?
                (popup.element as PopupWindow?)?.dismiss()
                val pos = extra as Int?
                menuListener.onMenuItemSelected(
                    MenuItem(
                        MenuActionEnum.PLAY_NEXT,
                        pos,
                        musicItem
                    )
                )
            }
            else -> {
                // popup holds an AddToPlaylistBinding, menuListener = BaseActivity, extra = Ref.ObjectRef<AlertDialog?>
                val playlistName = (popup.element as AddToPlaylistBinding?)?.nameEditText?.text?.toString()
                // The name is read from the edit text at click time, so the latest typed text is
                // used; the !! below relies on isNotBlankString accepting only a non-null name.
                if (AppUtils.isNotBlankString(playlistName)) {
                    musicItem.playListName = playlistName!!
                    (menuListener as BaseActivity).getShareViewModel().updateItem(musicItem)
                    // From here menuListener is used as BaseActivity, since the cast above
                    // smart-casts the stable val.
                    val response = menuListener.getString(R.string.added_to_playlist_successfully)
                    menuListener.showToast(response)
                    (popup.element as AddToPlaylistBinding?)?.emptyLayout?.visibility = View.GONE
                    // Same order as PlaylistItemClickListener: toast, hide the empty layout, hide
                    // the keyboard, then dismiss the dialog.
                    AppUtils.hideKeyboard(menuListener as BaseActivity)
                    (extra as Ref.ObjectRef<AlertDialog?>).element?.dismiss()
                } else {
                    val messageToShow = (menuListener as BaseActivity).getString(R.string.please_add_playlist_name)
                    menuListener.showToast(messageToShow)
                }
            }
        }
    }
}
