/*
 * Holds the video items in one list and shows each as a row. addItems either replaces the list
 * with a full refresh or appends to it with a range insert. Each bound row sends taps on itself
 * and on its menu icon to the same listener with the row's item, so the listener tells them apart
 * by the view it is passed.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.alrerel.models.Items
import helpers.ItemIdUtils
import listeners.ItemClickListener

/**
 * The rows of an online video list: thumbnail, title, channel, stats and a menu icon. A tap on
 * the row or on the menu icon goes to the listener with the view tapped.
 */
class VideoListAdapter(private val listener: ItemClickListener<Items>) :
    RecyclerView.Adapter<VideoListAdapter.VideoViewHolder>() {

    /**
     * Backs getItemCount and onBindViewHolder; addItems changes it and sends the matching
     * notification.
     */
    val currentList: ArrayList<Items> = ArrayList()

    /** Shows [items]: in place of the current rows when [replace], else after them. */
    fun addItems(items: List<Items>, replace: Boolean) {
        if (replace) {
            currentList.clear()
            currentList.addAll(items)
            notifyDataSetChanged()
        } else {
            val start = currentList.size
            currentList.addAll(items)
            // For example, 20 rows plus 10 items notify positions 20 through 29; an empty items
            // list notifies a range of length zero.
            notifyItemRangeInserted(start, items.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.y_video_list_item_layout, parent, false)
        return VideoViewHolder(view)
    }

    override fun getItemCount(): Int = currentList.size

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val item = currentList[position]
        holder.titleText.text = item.snippet?.title
        holder.channelText.text = item.snippet?.channelTitle
        ItemIdUtils.setStatsText(holder.statsText, item.statistics?.viewCount, item.snippet?.publishedAt)
        val thumbnail = item.snippet?.thumbnails?.medium?.url
        // Loaded through the thumbnail view itself; the medium thumbnail url is handed to Glide as
        // is, even when null.
        Glide.with(holder.thumbnailImage).load(thumbnail)
            .placeholder(R.drawable.alrerel_video_placeholder)
            .into(holder.thumbnailImage)
        // The listeners are set again on each bind, so a recycled holder reports the item it now
        // shows.
        holder.itemView.setOnClickListener { listener.onItemClick(it, item) }
        holder.menuImage.setOnClickListener { listener.onItemClick(it, item) }
    }

    class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnailImage: ImageView = view.findViewById(R.id.yvlil_thumbnail_img)
        val titleText: TextView = view.findViewById(R.id.yvlil_title_txt)
        val channelText: TextView = view.findViewById(R.id.yvlil_channel_txt)
        val statsText: TextView = view.findViewById(R.id.yvlil_stats_txt)
        val menuImage: ImageView = view.findViewById(R.id.yvlil_menu_img)
    }
}
