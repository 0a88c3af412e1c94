/*
 * Shows FolderItem rows in a RecyclerView, as a grid or a list according to gridMode, which is
 * fixed at construction. onCreateViewHolder picks the layout and holder type from gridMode.
 * onBindViewHolder branches on the holder type, binds the item at that position, makes the card
 * background transparent and sends container clicks to the FolderItemListener with OPEN_FOLDER.
 * The backing list is held by reference, so changes to it appear only after the adapter is
 * notified.
 */
package app.music.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.enums.FolderAlbumPlayListEnum
import databinding.VideoFolderItemGridRowBinding
import databinding.VideoFolderItemListRowBinding
import com.bridelin.jdmusicplayer.enums.FolderAlbumPlayLIstClickEnum
import listeners.FolderItemListener

class FolderAdapter(
    context: Context,
    folderList: ArrayList<FolderItem>,
    folderItemListener: FolderItemListener,
    val gridMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context : Context
    private val folderList: ArrayList<FolderItem>
    private val folderItemListener: FolderItemListener
    /**
     * Set to FOLDER_ENUM in init and passed to every holder this adapter creates.
     */
    private val playListEnum: FolderAlbumPlayListEnum

    init {
        this.context = context
        this.folderList = folderList
        this.folderItemListener = folderItemListener
        playListEnum = FolderAlbumPlayListEnum.FOLDER_ENUM
    }

    //region::Grid holder
    class FolderGridHolder(val binding: VideoFolderItemGridRowBinding, folderAlbumPlayListEnum: FolderAlbumPlayListEnum) :
        RecyclerView.ViewHolder(binding.root)
    //endregion


    //region::List holder
    class FolderListHolder(val binding: VideoFolderItemListRowBinding, folderAlbumPlayListEnum: FolderAlbumPlayListEnum) :
        RecyclerView.ViewHolder(binding.root)
    //endregion


    override fun getItemCount(): Int {
        return folderList.size
    }

    /**
     * Ids equal positions, so the third row has id 2; an id follows the row slot, not the folder
     * in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only these two holder types are ever created here, and both branches read folderList at
        // the bound position.
        if (holder is FolderGridHolder) {

            val folderItem: FolderItem = folderList.get(position)
            val folderItemListener: FolderItemListener = folderItemListener
            holder.binding.item = folderItem

            // The background is set on every bind, since a recycled holder keeps whatever colour
            // it had before.
            holder.binding.cardView.setCardBackgroundColor(
                holder.binding.root.context?.resources!!.getColor(R.color.transparent)
            )

            holder.binding.container.setOnClickListener(View.OnClickListener {

                // folderItem is captured at bind time. Grid rows report the whole itemView as the
                // clicked view.
                folderItemListener.onFolderClick(holder.itemView, folderItem, FolderAlbumPlayLIstClickEnum.OPEN_FOLDER)

            })
        } else if (holder is FolderListHolder) {

            val folderItem: FolderItem = folderList.get(position)
            val folderItemListener: FolderItemListener = folderItemListener
            holder.binding.item = folderItem

            // The safe call skips the colour change when cardView is null.
            holder.binding.cardView?.let {

                it.setCardBackgroundColor(
                    holder.binding.root?.context?.resources!!.getColor(R.color.transparent)
                )

            }


            // List rows pass the clicked container view itself, whereas grid rows pass the whole
            // itemView.
            holder.binding.container.setOnClickListener(View.OnClickListener {

                folderItemListener.onFolderClick(it, folderItem, FolderAlbumPlayLIstClickEnum.OPEN_FOLDER)

            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The layout depends only on gridMode, not on viewType, so all holders from one adapter
        // share a single layout.
        if (gridMode) {
            val gridViewBinding: VideoFolderItemGridRowBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.video_folder_item_grid_row,
                parent,
                false
            )
            return FolderGridHolder(gridViewBinding, playListEnum)
        }


        val listViewBinding: VideoFolderItemListRowBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.video_folder_item_list_row,
            parent,
            false
        )

        return FolderListHolder(listViewBinding, playListEnum)
    }
}
