package localmusic

import androidx.viewpager.widget.ViewPager
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum
import com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.music.LocalMusicFragment

/**
 * On a page change: the title names the page, the menu is rebuilt for it (search shows or hides
 * by the page's state) and the page refreshes its list (PAGER_SWAP).
 */
class LocalMusicPageChangeListener(private val fragment: LocalMusicFragment) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        if (!fragment.isAdded) return
        val titles = fragment.resources.getStringArray(R.array.titles)
        if (position in titles.indices) fragment.getMainActivity().setTitle(titles[position])
        fragment.getMainActivity().refreshFragmentMenu()
        fragment.updateCurrentFragment(FragmentUpdateEnum.PAGER_SWAP, null)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
