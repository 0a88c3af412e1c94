package preferences

import android.content.Context
import android.content.SharedPreferences
import com.bridelin.jdmusicplayer.R

/**
 * The app's one settings file: the SharedPreferences named by R.string.app_name, which every
 * reader and writer of a setting uses.
 */
object PreferenceHelper {

    private const val AD_INTERVAL_KEY = "interstitial_ad_interval"
    private const val DEFAULT_AD_INTERVAL = 60_000L

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)

    @JvmStatic
    fun getEditor(context: Context): SharedPreferences.Editor = getPreferences(context).edit()

    @JvmStatic
    @JvmOverloads
    fun getBoolean(context: Context, key: String, defaultValue: Boolean = false): Boolean =
        getPreferences(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun setBoolean(context: Context, key: String, value: Boolean) {
        getEditor(context).putBoolean(key, value).apply()
    }

    @JvmStatic
    @JvmOverloads
    fun getString(context: Context, key: String, defaultValue: String? = null): String? =
        getPreferences(context).getString(key, defaultValue)

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) {
        getEditor(context).putInt(key, value).apply()
    }

    @JvmStatic
    fun remove(context: Context, key: String) {
        getEditor(context).remove(key).apply()
    }

    /** Milliseconds that must pass after an interstitial before the next one may show. */
    @JvmStatic
    fun getAdInterval(context: Context): Long =
        getPreferences(context).getLong(AD_INTERVAL_KEY, DEFAULT_AD_INTERVAL)
}
