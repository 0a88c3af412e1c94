/*
 * Handles a click by closing the popup held in the shared reference, inverting the is_list_as_grid
 * flag in preferences named after the app, and asking the fragment to redraw with a LIST_GRID
 * update. The reference's element is dereferenced first, so the popup must be assigned before any
 * click arrives.
 */
package app.ui.local

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum
import com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.video.LocalVideoFragment
import kotlin.jvm.internal.Ref

class ListGridToggleListener(val popup:Ref.ObjectRef<PopupWindow>,val fragment:LocalVideoFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        popup.element.dismiss()
        // toggle the stored list/grid layout flag
        val context: Context = fragment.requireContext()
        val readContext: Context = fragment.requireContext()
        // A missing key reads as false, so the first click stores true.
        val isListAsGrid = !readContext.getSharedPreferences(
            readContext.getString(R.string.app_name),
            Context.MODE_PRIVATE
        ).getBoolean("is_list_as_grid", false)
        context.getSharedPreferences(
            context.getString(R.string.app_name),
            Context.MODE_PRIVATE
        ).edit().putBoolean("is_list_as_grid", isListAsGrid).
        apply()
        // refresh the fragment with the new layout
        fragment.updateList(FragmentUpdateEnum.LIST_GRID,null)
    }
}
