/*
 * Shows each LanguageItem of a fixed list as a row with its name and a check image. Each bind
 * reads the saved language code again and shows the check on the row whose code matches it,
 * ignoring case. Tapping a row reports the LanguageItem at the row's current position to the
 * listener.
 */
package languages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callbacks.LanguageSelectionListener
import com.bridelin.jdmusicplayer.R

/**
 * The rows of the language chooser: each language in its own name, the saved one marked. A tap
 * hands the row's LanguageItem to the listener.
 */
class LanguageAdapter(
    private val context: Context,
    private val languages: ArrayList<LanguageItem>,
    private val listener: LanguageSelectionListener
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    override fun getItemCount(): Int = languages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder =
        LanguageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.language_item_row, parent, false))

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val item = languages[position]
        holder.nameText.text = item.languageName
        // Read on every bind, so rows rebound after a choice is saved show the new mark without
        // the adapter keeping any selection state.
        val savedLanguage = SelectLanguageViewModel.getLanguage(context)
        // INVISIBLE rather than GONE keeps the check image's space, so the row's layout stays the
        // same whether or not it is marked.
        holder.checkImage.visibility = if (item.locale.equals(savedLanguage, true)) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            // The position is read at tap time, not at bind time, so a row moved since binding
            // still reports its current item. NO_POSITION means the row has left the adapter, and
            // the tap is ignored.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                listener.onLanguageSelected(languages[index])
            }
        }
    }

    class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.lir_name_txt)
        val checkImage: ImageView = itemView.findViewById(R.id.lir_check_img)
    }
}
