/*
 * Binds a RecyclerView with one header row at adapter position 0 and one row per DrawerItem after
 * it, so adapter positions are shifted by one against drawerItems. getItemViewType marks position
 * 0 with 19. onCreateViewHolder inflates the header layout for that code and the item layout for
 * any other. onBindViewHolder then wires click listeners for both kinds of row.
 */
package drawer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.DrawerItemLayoutBinding
import bindings.NavHeaderMainBinding
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.DrawerItem
import listeners.DrawerListener

/**
 * Adapter for the navigation drawer: a header at position 0, followed by the drawer items.
 */
class DrawerAdapter(@JvmField val listener: DrawerListener, @JvmField val drawerItems: ArrayList<DrawerItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.binding.navHeader.setOnClickListener(DrawerClickListener(0, this))
                holder.binding.appName?.text = holder.binding.root.context.getString(R.string.app_name)
                holder.binding.version.text = "V.1.9.7"
            }
            is ItemViewHolder -> {
                // The minus one undoes the header offset, e.g. position 3 binds drawerItems[2].
                val item = drawerItems[position - 1]
                holder.binding.item = item
                holder.binding.itemContainer?.setOnClickListener(ActionClickListener(this, holder, item, 0))
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            19 -> {
                HeaderViewHolder(NavHeaderMainBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                ItemViewHolder(DrawerItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    /**
     * The extra one counts the header, so an empty list still shows a single row.
     */
    override fun getItemCount(): Int = drawerItems.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            19
        } else 1
    }

    inner class ItemViewHolder(@JvmField var binding: DrawerItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    inner class HeaderViewHolder(@JvmField var binding: NavHeaderMainBinding) : RecyclerView.ViewHolder(binding.root)
}
