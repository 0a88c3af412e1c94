/*
 * Dispatches a click to one of three actions, casting the three untyped constructor arguments to
 * the types each branch expects, so a caller must pass them in the order that matches its type
 * code. Type 0 forwards the clicked row's adapter position to the adapter's listener. Type 1
 * dismisses a popup held in a Ref and flips the stored shuffle flag. Any other code hands all
 * three arguments to OnlineVideoFragment.removeRecentPlayItem.
 */
package drawer

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.DrawerItem
import com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.music.LocalMusicFragment
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video.OnlineVideoFragment
import kotlin.jvm.internal.Ref

/**
 * Click listener whose action depends on [type]:
 * 0 selects a drawer item, 1 toggles shuffle mode, anything else handles an online video click.
 */
class ActionClickListener(
        @JvmField val first: Any,
        @JvmField val second: Any,
        @JvmField val third: Any,
        @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val adapter = first as DrawerAdapter
                val holder = second as DrawerAdapter.ItemViewHolder
                val item = third as DrawerItem
                // bindingAdapterPosition is read when the click happens rather than captured at
                // bind time, so it reflects the row's current place. Because DrawerAdapter puts
                // its header at 0, the first drawer item arrives here as 1.
                adapter.listener.onItemSelected(holder.bindingAdapterPosition)
            }
            1 -> {
                val popup = first as Ref.ObjectRef<*>
                val shuffleOn = second as Ref.BooleanRef
                val fragment = third as LocalMusicFragment
                (popup.element as PopupWindow?)?.dismiss()
                // Each branch writes the opposite of shuffleOn.element under the same key and
                // preferences file, so true stores false and shows shuffle_off. The Ref itself is
                // left unchanged here.
                if (shuffleOn.element) {
                    val context = fragment.requireContext()
                    val sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("is_shuffle_mode_enabe", false).apply()
                    fragment.requireBaseActivity().showMessage(fragment.getString(R.string.shuffle_off))
                } else {
                    val context = fragment.requireContext()
                    val sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("is_shuffle_mode_enabe", true).apply()
                    fragment.requireBaseActivity().showMessage(fragment.getString(R.string.shuffle_on))
                }
            }
            else -> OnlineVideoFragment.removeRecentPlayItem(first as Ref.ObjectRef<PopupWindow?>, second as Items, third as OnlineVideoFragment)
        }
    }
}
