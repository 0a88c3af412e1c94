/*
 * Shows theme colours in a RecyclerView. Each ThemeItem's name is turned into a colour resource
 * when its row is bound and compared with the saved choice. The check mark is worked out from
 * preferences on each bind, so after a new choice is saved the rows must be rebound for the mark
 * to move. Taps are reported through a LanguageSelectionListener.
 */
package themes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import callbacks.LanguageSelectionListener
import com.bridelin.jdmusicplayer.R

/**
 * The squares of the theme colour chooser, each filled with its colour, the chosen one marked. A
 * tap hands the square's ThemeItem to the listener.
 */
class ThemeAdapter(
    private val context: Context,
    private val themes: ArrayList<ThemeItem>,
    private val listener: LanguageSelectionListener
) : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

    override fun getItemCount(): Int = themes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder =
        ThemeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.theme_item_row, parent, false))

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val item = themes[position]
        // Resolved by name on every bind; 0 means no colour resource has that name.
        val colorRes = SelectThemeViewModel.getColorRes(context, item.themeName)
        // With no resource, the background is left as it was, which in a recycled row is the
        // earlier item's colour.
        if (colorRes != 0) {
            holder.colorView.setBackgroundColor(ContextCompat.getColor(context, colorRes))
        }
        // Marked only when the row's resource equals the saved theme colour; getThemeColor reads
        // preferences on each call.
        holder.checkImage.visibility =
            if (colorRes != 0 && colorRes == SelectThemeViewModel.getThemeColor(context)) View.VISIBLE else View.INVISIBLE
        // A new click listener is set on each bind and reads the holder's position at tap time, so
        // moved rows still map to their current item. NO_POSITION, for example while a removal is
        // pending, is ignored.
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                listener.onLanguageSelected(themes[index])
            }
        }
    }

    /**
     * The two views are looked up once per holder and reused on every rebind.
     */
    class ThemeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorView: View = itemView.findViewById(R.id.tir_color_view)
        val checkImage: ImageView = itemView.findViewById(R.id.tir_check_img)
    }
}
