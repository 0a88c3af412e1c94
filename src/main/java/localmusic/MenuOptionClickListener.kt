package localmusic

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum
import com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.music.LocalMusicFragment
import kotlin.jvm.internal.Ref

/**
 * The list/grid option of the local music popup (kind 0): closes the popup, flips the saved
 * "is_list_as_grid" and redraws the current page in the other layout.
 */
class MenuOptionClickListener(
    private val popup: Ref.ObjectRef<PopupWindow>,
    private val fragment: LocalMusicFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        popup.element?.dismiss()
        if (kind == 0) {
            val context = fragment.requireContext()
            val preferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
            val isListAsGrid = !preferences.getBoolean("is_list_as_grid", false)
            preferences.edit().putBoolean("is_list_as_grid", isListAsGrid).apply()
            fragment.updateCurrentFragment(FragmentUpdateEnum.LIST_GRID, null)
        }
    }
}
