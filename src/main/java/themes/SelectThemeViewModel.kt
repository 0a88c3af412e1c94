package themes

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridelin.jdmusicplayer.R
import java.util.Locale

/**
 * The theme colour chooser's model: the colours offered (event). The chosen one is saved as
 * "custom_theme", the name of its colour resource.
 */
class SelectThemeViewModel : ViewModel() {

    /** The theme colours offered. */
    val event = MutableLiveData<ArrayList<ThemeItem>>()

    init {
        val items = ArrayList<ThemeItem>()
        for (name in THEME_NAMES) {
            items.add(ThemeItem(name))
        }
        event.value = items
    }

    companion object {
        private val THEME_NAMES = arrayOf(
            "theme_red", "theme_pink", "theme_purple", "theme_deep_purple", "theme_indigo", "theme_blue",
            "theme_cyan", "theme_teal", "theme_green", "theme_orange", "theme_brown", "theme_blue_grey"
        )

        /** The colour resource of a theme name, or 0 when there is none of that name. */
        @JvmStatic
        fun getColorRes(context: Context, themeName: String?): Int {
            if (TextUtils.isEmpty(themeName)) return 0
            return context.resources.getIdentifier(themeName!!.lowercase(Locale.ROOT), "color", context.packageName)
        }

        /** The chosen theme colour ("custom_theme"), else the app's accent colour. A colour resource id. */
        @JvmStatic
        fun getThemeColor(context: Context): Int {
            val theme = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString("custom_theme", null)
            val colorRes = getColorRes(context, theme)
            return if (colorRes != 0) colorRes else R.color.colorAccent
        }
    }
}
