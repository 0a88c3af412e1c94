/*
 * Supplies the fragments and tab titles of the online video pager. The page count is the length of
 * a title list that is read once, at construction. getItem chooses a fragment by position. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED; the others stay at
 * STARTED.
 */
package pager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bridelin.jdmusicplayer.alrerel.models.Utils
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.comedy.ComedyFragment
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.education.YouTubeEducationFragment
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.entertainment.AlreRelEntertainmentFragment
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.music.AlreRelMusicFragment
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.news.NewsFragment
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.recent_play.RecentPlayFragment
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.sports.AlreRelSportsFragment
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.styles.AlreRelStylesFragment

/**
 * The online video tabs: the seven category feeds, then the recent plays. FragmentPagerAdapter
 * tags each page "android:switcher:<pager id>:<position>".
 */
class OnlineVideoPagerAdapter(private val context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * A null title list becomes an empty one, giving zero pages.
     */
    private val titles: List<String> = Utils.getPagerAlreRelPagerTitles(context) ?: emptyList()

    override fun getCount(): Int = titles.size

    /**
     * FragmentPagerAdapter calls this only when no fragment with that page's tag exists yet, so a
     * new fragment is made here and reused afterwards. Every position past 6 gets
     * RecentPlayFragment, so eight titles give eight distinct pages.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> AlreRelMusicFragment()
            1 -> AlreRelEntertainmentFragment()
            2 -> ComedyFragment()
            3 -> NewsFragment()
            4 -> AlreRelSportsFragment()
            5 -> AlreRelStylesFragment()
            6 -> YouTubeEducationFragment()
            else -> RecentPlayFragment()
        }
    }

    /**
     * Indexes the same list that sets getCount, so every position the pager asks for is in range.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
