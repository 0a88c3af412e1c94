package locale

import android.content.Context
import com.bridelin.jdmusicplayer.R
import java.util.Locale

/**
 * The country saved at the first start ("country_locale").
 */
object LocaleHelper {

    /** True once a country code has been saved. */
    @JvmStatic
    fun hasCountryLocale(context: Context): Boolean {
        val countryLocale = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
            .getString("country_locale", null)
        return !countryLocale.isNullOrEmpty()
    }

    /** A context whose configuration uses [locale] (for attachBaseContext). */
    @JvmStatic
    fun wrap(context: Context, locale: Locale): Context {
        Locale.setDefault(locale)
        val configuration = android.content.res.Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
