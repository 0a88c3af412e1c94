/*
 * Shows FolderItem rows in a RecyclerView as either grid or list rows, and isGrid makes that
 * choice once for every row. onCreateViewHolder inflates the matching data-binding layout and tags
 * the holder with listType. onBindViewHolder then binds the item, shows or hides the folder and
 * action icons by that type, and wires click listeners that pass the FolderItemListener, position
 * and item onward. Bound items are changed in place, so folderList keeps those edits.
 */
package app.folders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.music.ui.ListFolderClickListener
import app.music.ui.ListFolderMoreClickListener
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.enums.FolderAlbumPlayListEnum
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.utils.AppUtils
import databinding.FolderItemGridRowBinding
import databinding.FolderItemListRowBinding
import listeners.FolderItemListener

class FolderAdapter(
    context: MainActivity,
    val folderList: ArrayList<FolderItem>,
    val listener: FolderItemListener,
    val isGrid: Boolean,
    val listType: FolderAlbumPlayListEnum
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept as a plain Context; it only supplies the LayoutInflater for new rows.
     */
    val context: Context = context

    override fun getItemCount(): Int {
        return folderList.size
    }


    /**
     * Ids follow position, so an item's id changes if folderList is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GridViewHolder) {
            val folderItem = folderList[position]
            val active = listener
            // A non-blank playlist name overwrites folder_name on the item itself, so the layout
            // shows it and the change stays in folderList.
            if (AppUtils.isNotBlankString(folderItem.play_list_name))
                folderItem.folder_name = folderItem.play_list_name
            holder.binding.setFolderItem(folderItem)
            val contentLayout = holder.binding.contentLayout
            // The row layout must give these views RelativeLayout params; a missing view or
            // another params type makes the cast throw.
            val contentLayoutParams = contentLayout?.layoutParams as RelativeLayout.LayoutParams
            val playlistPlayButton = holder.binding.playlistPlayButton
            val playlistPlayButtonParams =
                playlistPlayButton?.layoutParams as RelativeLayout.LayoutParams
            // type is the listType given at construction, so all holders of one adapter take the
            // same branch.
            when (holder.type) {
                FolderAlbumPlayListEnum.FOLDER_ENUM -> {
                    holder.binding.folderIndicator?.visibility = View.VISIBLE
                    // FOLDER rows pin the content to the top and the play button to the bottom;
                    // other types pin only the content, to the bottom.
                    contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    playlistPlayButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
                FolderAlbumPlayListEnum.PLAYLIST_ENUM -> {
                    holder.binding.actionIcon?.visibility = View.VISIBLE
                    holder.binding.folderIndicator?.visibility = View.GONE
                    contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
                else -> {
                    holder.binding.actionIcon?.visibility = View.GONE
                    holder.binding.folderIndicator?.visibility = View.GONE
                    contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
            }
            // Captures position at bind time; the icon gets GridFolderClickListener and the whole
            // item gets GridFolderMoreClickListener.
            holder.binding.actionIcon?.setOnClickListener(
                GridFolderClickListener(active,
                    holder,
                    position,
                    folderItem as FolderItem)
            )
            // Set on every bind, so each bound card ends up with a transparent background.
            holder.binding.cardView?.setCardBackgroundColor(holder.binding.root?.context?.resources!!.getColor(
                R.color.transparent))
            holder.binding.itemLayout?.setOnClickListener(GridFolderMoreClickListener(active,
                holder,
                position,
                folderItem))
        } else if (holder is ListViewHolder) {
            val folderItem = folderList[position]
            val active = listener
            if (AppUtils.isNotBlankString(folderItem.play_list_name))
                folderItem.folder_name = folderItem.play_list_name
            holder.binding.setFolderItem(folderItem)

            when (holder.type) {
                FolderAlbumPlayListEnum.FOLDER_ENUM -> {
                    holder.binding.folderIndicator?.visibility = View.VISIBLE
                }
                FolderAlbumPlayListEnum.PLAYLIST_ENUM -> {
                    holder.binding.actionIcon?.visibility = View.VISIBLE
                    holder.binding.folderIndicator?.visibility = View.GONE
                }
                else -> {
                    holder.binding.actionIcon?.visibility = View.GONE
                    holder.binding.folderIndicator?.visibility = View.GONE
                }
            }

            // List rows pass an extra argument 1 to both listeners, which the grid listeners do
            // not take.
            holder.binding.actionIcon?.setOnClickListener(
                ListFolderClickListener(active,
                    holder,
                    position,
                    folderItem as FolderItem,
                    1)
            )

            holder.binding.cardView?.setCardBackgroundColor(holder.binding.root?.context?.resources!!.getColor(
                R.color.transparent))
            holder.binding.itemLayout?.setOnClickListener(ListFolderMoreClickListener(active,
                position,
                folderItem,
                1))
        }
    }

    /**
     * viewType is ignored and isGrid alone picks the layout; inflating with attachToRoot false
     * lets RecyclerView add the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (isGrid) {
            val itemView: FolderItemGridRowBinding = FolderItemGridRowBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            GridViewHolder(itemView, listType)
        } else {
            val itemView: FolderItemListRowBinding = FolderItemListRowBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            ListViewHolder(itemView, listType)
        }
    }


    /**
     * Holds the binding and the list type that onBindViewHolder switches on.
     */
    class GridViewHolder(val binding: FolderItemGridRowBinding, val type: FolderAlbumPlayListEnum) :
        RecyclerView.ViewHolder(binding.root)

    class ListViewHolder(val binding: FolderItemListRowBinding, val type: FolderAlbumPlayListEnum) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val ROW_TYPE = 0
        }
    }
}
