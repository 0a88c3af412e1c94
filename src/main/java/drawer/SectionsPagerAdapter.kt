/*
 * Supplies the pages of a FragmentPagerAdapter. The page count and titles both come from the
 * R.array.titles string array, read once at construction, while getItem builds a new fragment for
 * each position. Each fragment gets a Bundle with section_number set to its one-based position.
 * Positions 0 to 6 select the songs, folder, album, recent added, recent played, favorite and
 * playlist fragments in that order.
 */
package drawer

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.ui.pager.album.AlbumFragment
import com.bridelin.jdmusicplayer.ui.pager.favorite.FavoriteFragment
import com.bridelin.jdmusicplayer.ui.pager.folder.FolderFragment
import com.bridelin.jdmusicplayer.ui.pager.playlist.PlaylistFragment
import com.bridelin.jdmusicplayer.ui.pager.recent_added.RecentAddedFragment
import com.bridelin.jdmusicplayer.ui.pager.recent_played.RecentPlayedFragment
import com.bridelin.jdmusicplayer.ui.pager.songs.SongsFragment

/**
 * A pager adapter that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class SectionsPagerAdapter(context: Context, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Loaded from resources in the constructor, so the page count and titles stay fixed for the
     * adapter's lifetime.
     */
    @JvmField
    val titles: Array<String> = context.resources.getStringArray(R.array.titles)

    /**
     * Returning titles.size ties this count to R.array.titles, while getItem creates distinct fragments
     * only for positions 0..6.
     */
    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        // Called to instantiate the fragment for the given page.
        return when (position) {
            // Position 0 stores section_number 1. Every branch repeats the same Bundle setup and
            // differs only in the fragment class.
            0 -> {
                val fragment = SongsFragment()
                val args = Bundle()
                args.putInt("section_number", position + 1)
                fragment.arguments = args
                fragment
            }
            1 -> {
                val fragment = FolderFragment()
                val args = Bundle()
                args.putInt("section_number", position + 1)
                fragment.arguments = args
                fragment
            }
            2 -> {
                val fragment = AlbumFragment()
                val args = Bundle()
                args.putInt("section_number", position + 1)
                fragment.arguments = args
                fragment
            }
            3 -> {
                val fragment = RecentAddedFragment()
                val args = Bundle()
                args.putInt("section_number", position + 1)
                fragment.arguments = args
                fragment
            }
            4 -> {
                val fragment = RecentPlayedFragment()
                val args = Bundle()
                args.putInt("section_number", position + 1)
                fragment.arguments = args
                fragment
            }
            5 -> {
                val fragment = FavoriteFragment()
                val args = Bundle()
                args.putInt("section_number", position + 1)
                fragment.arguments = args
                fragment
            }
            6 -> {
                val fragment = PlaylistFragment()
                val args = Bundle()
                args.putInt("section_number", position + 1)
                fragment.arguments = args
                fragment
            }
            else -> {
                val fragment = SongsFragment()
                val args = Bundle()
                args.putInt("section_number", position + 1)
                fragment.arguments = args
                fragment
            }
        }
    }

    /**
     * The position is not range-checked here; it relies on the pager asking only for positions
     * below getCount, which equals the array size.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
