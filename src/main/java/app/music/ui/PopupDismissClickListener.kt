/*
 * Dismisses the popup held in the shared Ref, which must be set by click time or the !! throws. It
 * then opens the VideosActivity sorting dialog.
 */
package app.music.ui

import android.view.View
import android.widget.PopupWindow
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideosActivity
import kotlin.jvm.internal.Ref

class PopupDismissClickListener(private val popup: Ref.ObjectRef<PopupWindow>, private val activity: VideosActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        popup.element!!.dismiss()
        activity.showSortingDialog()
    }
}
