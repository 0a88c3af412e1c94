package helpers

import android.content.Context
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.Utils
import preferences.PreferenceHelper
import java.text.NumberFormat
import java.util.Locale

/**
 * Helpers of the online video lists: the API key and region of a request, the ids of a page, the
 * pull-to-refresh look and its throttle (one saved time per list key 101..107), the stats line.
 */
object ItemIdUtils {

    /** A list may be refreshed from the network once in this many milliseconds. */
    private const val REFRESH_INTERVAL_MS = 60_000L

    private const val REFRESH_TIME_KEY = "alrerel_last_refresh_time_"

    @JvmStatic
    fun getApiKey(context: Context): String {
        return PreferenceHelper.getPreferences(context).getString("alrerel_data_v3_api_key", "") ?: ""
    }

    /** The region of the device's locale (two letters), "US" when it has none. */
    @JvmStatic
    fun getRegionCode(context: Context): String {
        val country = context.resources.configuration.locales.get(0)?.country
        return if (country.isNullOrBlank()) "US" else country
    }

    /** The video ids of the items, comma-joined (the `id` list of a videos request). */
    @JvmStatic
    fun joinItemIds(items: List<Items>?): String {
        return items?.mapNotNull { Utils.getVideoId(it.getId()) }?.joinToString(",") ?: ""
    }

    /** True when the list of [key] was not refreshed within the refresh interval. */
    @JvmStatic
    fun canRefresh(context: Context, key: Int): Boolean {
        val last = PreferenceHelper.getPreferences(context).getLong(REFRESH_TIME_KEY + key, 0L)
        return System.currentTimeMillis() - last >= REFRESH_INTERVAL_MS
    }

    @JvmStatic
    fun markRefreshed(context: Context, key: Int) {
        PreferenceHelper.getPreferences(context).edit()
            .putLong(REFRESH_TIME_KEY + key, System.currentTimeMillis()).apply()
    }

    @JvmStatic
    fun setupRefreshLayout(swipeRefreshLayout: SwipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(
            R.color.alrerel_refresh_first, R.color.alrerel_refresh_second
        )
    }

    /**
     * True on the app's first start only: the first call records that the app has started
     * ("is_first_time"), every later call answers false.
     */
    @JvmStatic
    fun isFirstTime(context: Context): Boolean {
        val preferences = PreferenceHelper.getPreferences(context)
        val isFirstTime = preferences.getBoolean("is_first_time", true)
        if (isFirstTime) {
            preferences.edit().putBoolean("is_first_time", false).apply()
        }
        return isFirstTime
    }

    /** "12,345 views • 2024-01-31" (the date part of publishedAt). */
    @JvmStatic
    fun setStatsText(textView: TextView, viewCount: Long?, publishedAt: String?) {
        val views = NumberFormat.getIntegerInstance(Locale.getDefault()).format(viewCount ?: 0L)
        val date = publishedAt?.substringBefore('T') ?: ""
        textView.text = if (date.isEmpty()) "$views views" else "$views views • $date"
    }
}
