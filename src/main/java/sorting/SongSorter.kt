package sorting

import android.app.Activity
import com.bridelin.jdmusicplayer.database.MusicItem
import preferences.PreferenceHelper

/**
 * Orders songs by the choice the sort dialog saves: "sorting_by" (name, date, duration, size or
 * artist; name when unset) and "order_by" (true for descending).
 */
object SongSorter {

    @JvmStatic
    fun sort(activity: Activity, musicItems: ArrayList<MusicItem>): ArrayList<MusicItem> {
        val preferences = PreferenceHelper.getPreferences(activity)
        val sortingBy = preferences.getString("sorting_by", "name")
        val isDescending = preferences.getBoolean("order_by", false)
        val comparator: Comparator<MusicItem> = when (sortingBy) {
            "date" -> compareBy { it.dateAdded }
            "duration" -> compareBy { it.duration }
            "size" -> compareBy { it.size }
            "artist" -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.artist.orEmpty() }
            else -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.title.orEmpty() }
        }
        return ArrayList(musicItems.sortedWith(if (isDescending) comparator.reversed() else comparator))
    }
}
