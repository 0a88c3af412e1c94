/*
 * Restyles each contact row that ColumnViewAdapter builds or recycles. The display name gets the
 * white 16 text style and the ring and star images get fixed icons; the same row view is then
 * returned unchanged otherwise.
 */
package app.ixralio.callbacks

import adapters.ColumnViewAdapter
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.ChooseContactForSetRingtoneActivity

class ContactRingtoneAdapter(
    private val activity: ChooseContactForSetRingtoneActivity,
    from: Array<String>,
    to: IntArray
) : ColumnViewAdapter(activity,  from, to) {

    override fun getView(
        position: Int, convertView: View?, parent: ViewGroup
    ): View {

        val row = super.getView(position, convertView, parent)
        row?.apply {
            val textView = findViewById<TextView>(R.id.ccfrlrl_display_name_txt)
            val img_ring = findViewById<ImageView>(R.id.ccfrlrl_ring_img)
            val img_star = findViewById<ImageView>(R.id.ccfrlrl_starred_img)
            // setTextAppearance(int) exists only from API 23, so older versions use the overload
            // that also takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (textView != null) {
                    textView.setTextAppearance(R.style.white_font_16)
                }
            } else {
                textView?.setTextAppearance(activity, R.style.white_font_16)
            }
            // Both icons are set on every call, so a recycled convertView always shows these
            // drawables.
            img_ring?.setImageResource(R.drawable.ic_ringtone)
            img_star?.setImageResource(R.drawable.ic_favorite)
        }
        return row
    }
}
