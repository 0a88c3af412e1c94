package languages

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridelin.jdmusicplayer.R
import java.util.Locale

/** The app language chooser's model; the chosen language is saved as "custom_language". */
class SelectLanguageViewModel : ViewModel() {

    /** The languages offered, each named in its own language. */
    val languages = MutableLiveData<ArrayList<LanguageItem>>()

    init {
        val items = ArrayList<LanguageItem>()
        for (code in LANGUAGE_CODES) {
            val locale = Locale(code)
            val name = locale.getDisplayLanguage(locale)
            items.add(LanguageItem(code, name.replaceFirstChar { it.titlecase(locale) }))
        }
        languages.value = items
    }

    companion object {
        private val LANGUAGE_CODES = arrayOf("en", "hi", "es", "fr", "de", "it", "pt", "ru", "ar", "tr", "in", "ja", "ko", "zh")

        /** The saved language code, null when none was chosen (or without a context). */
        @JvmStatic
        fun getLanguage(context: Context?): String? {
            return context?.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
                ?.getString("custom_language", null)
        }
    }
}
