package observers

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridelin.jdmusicplayer.ui.navigation_drawer.background.BackgroundActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.language.SelectLanguageActivity
import imaging.ImageLoader
import languages.LanguageAdapter
import languages.LanguageItem

/**
 * Chooses the branch by kind: 1 BackgroundActivity (the saved background picture changed: it is
 * shown behind the screen), 2 SelectLanguageActivity (the language list arrived: it is listed).
 * If target does not match that class, the cast throws ClassCastException.
 */
class IndexedObserver(val kind: Int, val target: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> {
                val activity = target as BackgroundActivity
                ImageLoader.loadBackground(activity.binding?.bgLayout?.bgImage, activity, null)
            }
            2 -> {
                val activity = target as SelectLanguageActivity
                @Suppress("UNCHECKED_CAST")
                val languages = value as ArrayList<LanguageItem>
                activity.languageRecyclerView.layoutManager = LinearLayoutManager(activity)
                activity.languageRecyclerView.adapter = LanguageAdapter(activity, languages, activity)
            }
        }
    }
}
