package adapters

import android.widget.Filter
import com.bridelin.jdmusicplayer.database.MusicItem

/**
 * The search of a song list: keeps the adapter's songs whose title, artist or album holds the
 * query (any case); an empty query shows them all again.
 */
class SongsFilter(private val adapter: BackgroundAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val query = constraint?.toString()?.trim()?.lowercase().orEmpty()
        val allMusicItems = adapter.allMusicItems
        val filtered = if (query.isEmpty()) allMusicItems else ArrayList(allMusicItems.filter {
            it.title.orEmpty().lowercase().contains(query) ||
                it.artist.orEmpty().lowercase().contains(query) ||
                it.album.orEmpty().lowercase().contains(query)
        })
        return FilterResults().apply {
            values = filtered
            count = filtered.size
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        (results?.values as? ArrayList<MusicItem>)?.let { adapter.showFiltered(it) }
    }
}
