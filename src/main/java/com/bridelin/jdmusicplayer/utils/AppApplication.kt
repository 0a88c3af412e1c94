package com.bridelin.jdmusicplayer.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import preferences.PreferenceHelper

/**
 * The app's Application class (named in the manifest). Its helpers read the app's settings file.
 */
class AppApplication : Application() {

    /** Milliseconds between two interstitial ads. */
    fun getInterstitialTime(context: Context): Long = PreferenceHelper.getAdInterval(context)

    fun getSharedPref(context: Context): SharedPreferences = PreferenceHelper.getPreferences(context)
}
