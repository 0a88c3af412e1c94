/*
 * Filters the adapter's songs for a text query. performFiltering builds a new list from allSongs,
 * and publishResults puts that list into displayedSongs and redraws every row. The Filter base
 * class runs performFiltering on a worker thread and publishResults on the main thread.
 */
package app.music.ui

import android.widget.Filter
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.utils.AppUtils
import java.util.ArrayList

class SongFilter(val adapter: SongAdapter) : Filter() {

    /**
     * Matching ignores case and looks for the query inside title, album or artist. The continue
     * statements add each song at most once, even when several fields match.
     */
    override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
        val query = constraint.toString().lowercase()
        val oResults = Filter.FilterResults()

        // With allSongs null, values stays null and publishResults leaves the shown list as it is.
        adapter.allSongs?.let {
            val filteredText = ArrayList<MusicItem>(it.size)
            for (i in it.indices) {
                val folderName = it[i].title?.lowercase()
                val albumName = it[i].album?.lowercase()
                val artistName = it[i].artist?.lowercase()

                if (AppUtils.isNotBlankString(folderName) && folderName!!.contains(query)) {
                    filteredText.add(it[i])
                    continue
                }

                if (AppUtils.isNotBlankString(albumName) && albumName!!.contains(query)) {
                    filteredText.add(it[i])
                    continue
                }

                if (AppUtils.isNotBlankString(artistName) && artistName!!.contains(query)) {
                    filteredText.add(it[i])
                }
            }

            oResults.values = filteredText
            oResults.count = filteredText.size
        }
        return oResults
    }

    override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
        results.values?.let {
            // Only displayedSongs changes, so allSongs keeps the full set for the next query and
            // for click mapping.
            adapter.displayedSongs = it as ArrayList<MusicItem>
            adapter.notifyDataSetChanged()
        }
    }
}
