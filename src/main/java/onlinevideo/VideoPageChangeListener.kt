package onlinevideo

import androidx.viewpager.widget.ViewPager
import com.bridelin.jdmusicplayer.alrerel.models.Utils
import com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video.OnlineVideoFragment

/** On a page change: the page's title on the screen and the menu rebuilt for the page. */
class VideoPageChangeListener(private val fragment: OnlineVideoFragment) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        val activity = fragment.getMainActivity()
        activity.setTitle(Utils.getPagerAlreRelPagerTitles(fragment.requireContext())?.get(position))
        activity.invalidateOptionsMenu()
    }
}
