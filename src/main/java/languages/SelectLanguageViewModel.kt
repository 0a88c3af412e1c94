package languages

import android.content.Context
import androidx.lifecycle.ViewModel
import com.bridelin.jdmusicplayer.R

/** The app language chooser's model; the chosen language is saved as "custom_language". */
class SelectLanguageViewModel : ViewModel() {

    companion object {
        /** The saved language code, null when none was chosen (or without a context). */
        @JvmStatic
        fun getLanguage(context: Context?): String? {
            return context?.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
                ?.getString("custom_language", null)
        }
    }
}
