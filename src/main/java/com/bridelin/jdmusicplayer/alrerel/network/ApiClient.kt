/*
 * Creates and caches one Retrofit ApiService for the current base URL, and rebuilds it only when
 * the saved URL setting changes.
 */
package com.bridelin.jdmusicplayer.alrerel.network

import android.content.Context
import com.bridelin.jdmusicplayer.R
import preferences.PreferenceHelper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the ApiService. The base URL is a setting: the saved "alrerel_api_base_url", else the
 * string resource alrerel_api_base_url.
 */
object ApiClient {

    const val BASE_URL_KEY = "alrerel_api_base_url"

    private var baseUrl: String? = null
    private var apiService: ApiService? = null

    @JvmStatic
    @Synchronized
    fun doGetApiService(context: Context): ApiService {
        var url = PreferenceHelper.getPreferences(context).getString(BASE_URL_KEY, null)
        if (url.isNullOrBlank()) url = context.getString(R.string.alrerel_api_base_url)
        // Retrofit rejects a base URL without a trailing slash, so "…/v3" becomes "…/v3/" before
        // it is compared or used.
        if (!url.endsWith("/")) url += "/"
        val service = apiService
        // Reuses the cached service while the URL is unchanged; @Synchronized keeps baseUrl and
        // apiService updated together.
        if (service != null && url == baseUrl) return service
        val created = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
        baseUrl = url
        apiService = created
        return created
    }
}
