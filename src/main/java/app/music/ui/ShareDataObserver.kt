package app.music.ui

import android.widget.TextView
import androidx.lifecycle.Observer
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.PlayingItemDao
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideoPlayerActivity

/**
 * The video player (kind 0) follows the playing item: its title goes into the controller's title.
 */
class ShareDataObserver(val kind: Int, private val activity: VideoPlayerActivity) : Observer<PlayingItemDao?> {

    override fun onChanged(value: PlayingItemDao?) {
        val musicItem = value?.musicItem ?: return
        activity.findViewById<TextView>(R.id.exo_title)?.text = musicItem.title
    }
}
