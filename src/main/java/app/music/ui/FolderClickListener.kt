package app.music.ui

import android.view.View
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.ui.pager.folder.FolderFragment

/**
 * Kind 2: the back bar of an open folder (FolderFragment) returns to the folder list.
 */
class FolderClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 2) {
            val fragment = target as FolderFragment
            fragment.loadFolders()
            (fragment.activity as? MainActivity)?.refreshFragmentMenu()
        }
    }
}
