package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.ui.BaseActivity
import com.bridelin.jdmusicplayer.ui.pager.songs.TypeAdapterEnum
import com.bumptech.glide.Glide
import listeners.DialogActionListener

/**
 * The song rows of every song list (pages, player queue, cutter chooser, background list): grid or
 * list rows by isGrid, with the playing song marked. A row tap and its menu icon go to the listener
 * with the shown (maybe filtered) list.
 */
class BackgroundAdapter : RecyclerView.Adapter<BackgroundAdapter.SongViewHolder>() {

    var context: Context? = null
    var listener: DialogActionListener? = null
    var isGrid = false
    var type: TypeAdapterEnum = TypeAdapterEnum.SONG_ADAPTER

    /** Every song handed to setup; SongsFilter narrows musicItems from it. */
    var allMusicItems: ArrayList<MusicItem> = ArrayList()

    /** The rows shown. */
    var musicItems: ArrayList<MusicItem> = ArrayList()

    /** The shown row of the song the player service is on, or NO_POSITION (-1) when none is. */
    val currentPosition: Int?
        get() = findPosition(playingSongUri()) ?: RecyclerView.NO_POSITION

    fun setup(
        context: Context?,
        musicItems: ArrayList<MusicItem>,
        listener: DialogActionListener,
        isGrid: Boolean,
        type: TypeAdapterEnum
    ) {
        this.context = context
        this.allMusicItems = musicItems
        this.musicItems = musicItems
        this.listener = listener
        this.isGrid = isGrid
        this.type = type
        notifyDataSetChanged()
    }

    fun setupData(context: Context?, musicItems: ArrayList<MusicItem>, listener: DialogActionListener, isGrid: Boolean, type: TypeAdapterEnum) =
        setup(context, musicItems, listener, isGrid, type)

    fun setData(context: Context?, musicItems: ArrayList<MusicItem>, listener: DialogActionListener, isGrid: Boolean, type: TypeAdapterEnum) =
        setup(context, musicItems, listener, isGrid, type)

    fun setItems(context: Context?, musicItems: ArrayList<MusicItem>, listener: DialogActionListener, isGrid: Boolean, type: TypeAdapterEnum) =
        setup(context, musicItems, listener, isGrid, type)

    /** Shows these rows (a search result) in place of the current ones. */
    fun showFiltered(filtered: ArrayList<MusicItem>) {
        musicItems = filtered
        notifyDataSetChanged()
    }

    private fun playingSongUri(): String? =
        ((context as? BaseActivity)?.musicService?.currentItem ?: BaseActivity.currentMusicItem)?.songUri

    fun getPlayingPosition(): Int? = currentPosition

    fun getSelectedIndex(): Int? = currentPosition

    fun getSelectedPosition(): Int? = currentPosition

    /** The row last drawn with the playing mark. */
    private var markedPosition = RecyclerView.NO_POSITION

    /**
     * Redraws the row at position (the playing mark moved there) and the row last drawn marked,
     * so its mark goes; a position outside the list is skipped.
     */
    fun setCurrentPosition(position: Int) {
        if (markedPosition != position && markedPosition in 0 until musicItems.size) notifyItemChanged(markedPosition)
        if (position in 0 until musicItems.size) notifyItemChanged(position)
    }

    fun updatePlayingPosition(position: Int) = setCurrentPosition(position)

    fun selectPosition(position: Int) = setCurrentPosition(position)

    fun updateItem(position: Int) = setCurrentPosition(position)

    /** Redraws the first count rows. */
    fun refreshItems(count: Int) {
        notifyItemRangeChanged(0, count)
    }

    fun listSize(): Int? = musicItems.size

    /** The shown row of the song with this uri, or null. */
    fun findPosition(songUri: String?): Int? {
        if (songUri == null) return null
        val index = musicItems.indexOfFirst { it.songUri == songUri }
        return if (index >= 0) index else null
    }

    fun findPositionByUri(songUri: String?): Int? = findPosition(songUri)

    fun findSongPosition(songUri: String?): Int? = findPosition(songUri)

    override fun getItemCount(): Int = musicItems.size

    override fun getItemViewType(position: Int): Int = when {
        type == TypeAdapterEnum.BACKGROUND_ADAPTER -> VIEW_TYPE_BACKGROUND
        isGrid -> VIEW_TYPE_GRID
        else -> VIEW_TYPE_LIST
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_BACKGROUND -> SongViewHolder(
                inflater.inflate(R.layout.background_item_row, parent, false),
                R.id.sl_main_lay, R.id.sl_add_img, R.id.sl_album_img, R.id.sl_title_txt, 0
            )
            VIEW_TYPE_GRID -> SongViewHolder(
                inflater.inflate(R.layout.song_item_grid_row, parent, false),
                R.id.sigr_main_lay, R.id.sigr_setting_img, R.id.sigr_album_img, R.id.sigr_title_txt, R.id.sigr_artist_txt
            )
            else -> SongViewHolder(
                inflater.inflate(R.layout.song_item_list_row, parent, false),
                R.id.silr_main_lay, R.id.silr_setting_img, R.id.silr_album_img, R.id.silr_title_txt, R.id.silr_artist_txt
            )
        }
    }

    override fun onBindViewHolder(holder: SongViewHolder, position: Int) {
        val musicItem = musicItems[position]
        val rowContext = holder.itemView.context
        holder.titleText?.text = musicItem.title
        holder.artistText?.text = musicItem.artist
        val isPlaying = musicItem.songUri == playingSongUri()
        if (isPlaying) markedPosition = position
        holder.titleText?.setTextColor(
            ContextCompat.getColor(rowContext, if (isPlaying) R.color.song_row_playing else R.color.song_row_text)
        )
        holder.albumImage?.let {
            Glide.with(rowContext).load(musicItem.albumImgUri).placeholder(R.drawable.ic_song_placeholder)
                .error(R.drawable.ic_song_placeholder).into(it)
        }
        // The queue and the cutter's chooser rows have no song menu.
        holder.menuView?.visibility =
            if (type == TypeAdapterEnum.PLAYER_ADAPTER || type == TypeAdapterEnum.MP3_RINGTONE_CUTTER_ADAPTER) View.GONE else View.VISIBLE
        holder.mainView.setOnClickListener { view -> onRowClick(view, holder) }
        holder.menuView?.setOnClickListener { view -> onRowClick(view, holder) }
    }

    private fun onRowClick(view: View, holder: SongViewHolder) {
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            // A background row picks that background (its add icon: a picture) on the screen listing them.
            val optionListener = listener
            if (type == TypeAdapterEnum.BACKGROUND_ADAPTER && optionListener is callbacks.ItemClickListener) {
                optionListener.onOptionClick(position, view)
            } else {
                listener?.onItemClick(view, position, musicItems)
            }
        }
    }

    class SongViewHolder(itemView: View, mainId: Int, menuId: Int, albumId: Int, titleId: Int, artistId: Int) :
        RecyclerView.ViewHolder(itemView) {
        val mainView: View = itemView.findViewById(mainId) ?: itemView
        val menuView: View? = itemView.findViewById(menuId)
        val albumImage: ImageView? = itemView.findViewById(albumId)
        val titleText: TextView? = itemView.findViewById(titleId)
        val artistText: TextView? = if (artistId != 0) itemView.findViewById(artistId) else null
    }

    companion object {
        const val VIEW_TYPE_LIST = 0
        const val VIEW_TYPE_GRID = 1
        const val VIEW_TYPE_BACKGROUND = 2
    }
}
