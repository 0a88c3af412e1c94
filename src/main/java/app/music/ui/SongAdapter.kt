/*
 * Shows a list of MusicItem rows in a RecyclerView as either a list or a grid, chosen by gridMode.
 * Two lists are kept: allSongs is the full set, and displayedSongs is what is shown. SongFilter
 * may narrow displayedSongs. submitSongs must run before rows are created, because it sets the
 * context, listener, mode and adapter type. Click handlers bound to each row call back with the
 * row position. notifyItemClicked maps that position back to an index in allSongs before calling
 * the DialogActionListener.
 */
package app.music.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import listeners.DialogActionListener
import app.music.listeners.ItemMenuClickListener
import app.music.listeners.ItemPlayClickListener
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.databinding.VideoItemGridRowBinding
import com.bridelin.jdmusicplayer.databinding.VideoItemListRowBinding
import com.bridelin.jdmusicplayer.ui.pager.songs.TypeAdapterEnum
import com.bridelin.jdmusicplayer.utils.AppUtils

class SongAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var context: Context? = null
    var songListener: DialogActionListener? = null
    var allSongs: List<MusicItem>? = null
    var displayedSongs: List<MusicItem>? = null
    var gridMode: Boolean? = null
    var adapterType: TypeAdapterEnum? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getItemCount(): Int {
        return displayedSongs?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        // The id is the row position, so it moves with the row rather than staying with the song.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // All rows share one view type. When gridMode changes, RecyclerView cannot reuse holders
        // of the old type, so the new layout gets new holders.
        return if (gridMode == true) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItemViewType follows gridMode, so each row's holder is of the current gridMode's kind.
        if (gridMode == true) {
            // A holder of the other kind matches no branch and is left unbound.
            when (holder) {
                is GridViewHolder -> {
                    val item = displayedSongs?.get(position)
                    val itemListener = songListener

                    holder.binding.item = item
                    val menuIcon = holder.binding.menuIcon
                    // submitSongs always stores VIDEO_ADAPTER, so holders created after it show
                    // the menu icon.
                    if (holder.adapterType == TypeAdapterEnum.VIDEO_ADAPTER) {
                        menuIcon?.visibility = View.VISIBLE
                    } else {
                        menuIcon?.visibility = View.GONE
                    }

                    val clickArea = holder.binding.clickArea
                    // Grid rows use the play and menu listener classes with a second argument of 1
                    // (DEFAULT_INDEX incremented). List rows use ItemClickListener and
                    // ItemOptionsClickListener instead.
                    clickArea.setOnClickListener(
                        ItemPlayClickListener(
                            position,
                            DEFAULT_INDEX.inc(),
                            this,
                            itemListener
                        )
                    )
                    menuIcon.setOnClickListener(
                        ItemMenuClickListener(
                            position,
                            DEFAULT_INDEX.inc(),
                            this,
                            itemListener
                        )
                    )
                }
            }
        } else {
            when (holder) {
                is ListViewHolder -> {
                    val item = displayedSongs?.get(position)
                    val itemListener = songListener

                    holder.binding.item = item
                    val menuIcon = holder.binding.menuIcon
                    if (holder.adapterType == TypeAdapterEnum.VIDEO_ADAPTER) {
                        menuIcon?.visibility = View.VISIBLE
                    } else {
                        menuIcon?.visibility = View.GONE
                    }

                    val clickArea = holder.binding.clickArea
                    clickArea.setOnClickListener(ItemClickListener(this, itemListener, position))
                    menuIcon.setOnClickListener(
                        ItemOptionsClickListener(
                            this,
                            itemListener,
                            position
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            // context comes from submitSongs, so rows can only be inflated after it has been
            // called with a non-null context.
            val inflater = LayoutInflater.from(context)
            val binding = VideoItemGridRowBinding.inflate(inflater, parent, false)
            // The holder copies adapterType when it is created, so a later change to the adapter's
            // value does not reach existing holders.
            GridViewHolder(binding, adapterType)
        } else {
            val inflater = LayoutInflater.from(context)
            val binding = VideoItemListRowBinding.inflate(inflater, parent, false)
            ListViewHolder(binding, adapterType)
        }
    }

    inner class ListViewHolder(val binding: VideoItemListRowBinding, val adapterType: TypeAdapterEnum?) :
        RecyclerView.ViewHolder(binding.root)

    inner class GridViewHolder(val binding: VideoItemGridRowBinding, val adapterType: TypeAdapterEnum?) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Turns a position in displayedSongs, which may be filtered, into the matching index in
     * allSongs by comparing songUri. The listener gets the full list. For example, if allSongs is
     * [A, B, C] and the filter shows [B], clicking position 0 finds B at x = 1 and calls
     * onItemClick(view, 1, allSongs). If URIs repeat, the first match wins. A position past the
     * end, or no match, produces no callback.
     */
    fun notifyItemClicked(listener: DialogActionListener?, view: View, position: Int) {
        displayedSongs?.let { displayedList ->
            if (position < displayedList.size) {
                val clickedItem = displayedList[position]
                allSongs?.let { allSongsList ->
                    for (x in 0 until allSongsList.size) {
                        val songItem = allSongsList[x]
                        if (songItem.songUri == clickedItem.songUri) {
                            val title = songItem.title
                            val uri = songItem.songUri
                            AppUtils.log("Click item is in adpter is ", " title is " + title + " and uri is " + uri)
                            listener?.onItemClick(view, x, allSongsList as ArrayList<MusicItem>)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Searches allSongs, not the displayed list, so the index is valid for the full list. Returns
     * null when songUri is null, when no list has been set, or when nothing matches.
     */
    fun findPositionByUri(songUri: String?): Int? {
        if (songUri != null && allSongs != null) {
            for ((index, item) in allSongs!!.withIndex()) {
                if (songUri == item.songUri) {
                    return index
                }
            }
        }
        return null
    }

    fun submitSongs(context: Context?, newSongsList: List<MusicItem>, songItemListener: DialogActionListener, b: Boolean, type: TypeAdapterEnum?) {
        this.context = context
        this.songListener = songItemListener
        this.gridMode = b
        // The type argument is ignored; the video layout type is always used
        this.adapterType = TypeAdapterEnum.VIDEO_ADAPTER
        // The first call shows the list with a full refresh. Later calls diff the previous
        // allSongs against the new list, so only changed rows are updated.
        if (allSongs == null) {
            allSongs = newSongsList
            displayedSongs = newSongsList
            notifyDataSetChanged()
        } else {
            val newList = newSongsList as ArrayList<MusicItem>
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = allSongs!!.size
                override fun getNewListSize() = newList.size

                // Songs are matched by title alone, so two songs with equal titles count as the
                // same item. Contents are compared on the whole item.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Items are matched by title only, so a song whose title changes is treated as
                    // a removal plus an insertion.
                    return allSongs!![oldItemPosition].title == newList[newItemPosition].title
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    return allSongs!![oldItemPosition] == newList[newItemPosition]
                }
            })
            // The lists are replaced only after calculateDiff, because its callback reads allSongs
            // as the old list. Assigning earlier would diff the new list against itself. This also
            // resets displayedSongs to the full list, which discards any filter result.
            allSongs = newSongsList
            displayedSongs = newSongsList
            // Updates are dispatched after the assignment, so getItemCount already gives the new
            // size when RecyclerView applies them.
            diffResult.dispatchUpdatesTo(this)
        }
    }
}
