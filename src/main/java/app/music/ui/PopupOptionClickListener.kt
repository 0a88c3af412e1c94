/*
 * Handles a popup option chosen by index. Index 0 casts activity to VideosActivity, flips the
 * stored is_list_as_grid preference and refreshes content with LIST_GRID. Any other index casts it
 * to LocalMusicFragment and opens the main activity's sorting dialog.
 */
package app.music.ui

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideosActivity
import com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.music.LocalMusicFragment
import kotlin.jvm.internal.Ref

class PopupOptionClickListener(private val popup: Ref.ObjectRef<PopupWindow>, private val activity: Any, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val activity = activity as VideosActivity
                popup.element!!.dismiss()
                // Negating the stored value toggles it: when the key is absent it reads false, so
                // the first tap stores true.
                val isListAsGrid = !activity.getSharedPreferences(
                    activity.getString(R.string.app_name),
                    Context.MODE_PRIVATE
                ).getBoolean("is_list_as_grid", false)

                activity.getSharedPreferences(
                    activity.getString(R.string.app_name),
                    Context.MODE_PRIVATE)
                    .edit().putBoolean("is_list_as_grid", isListAsGrid).apply()

                activity.updateContent(FragmentUpdateEnum.LIST_GRID)
            }
            else -> {
                // Here the popup may be unset; the safe call skips the dismissal instead of
                // throwing.
                val fragment = activity as LocalMusicFragment
                popup.element?.dismiss()
                fragment.getMainActivity().showSortingDialog()
            }
        }

    }
}
