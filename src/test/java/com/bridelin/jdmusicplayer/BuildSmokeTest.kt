package com.bridelin.jdmusicplayer

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuildSmokeTest {
    @Test
    fun appThemeAndResourcesLoad() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        activity.setTheme(R.style.AppTheme)
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        assertEquals("JD Music Player", activity.getString(R.string.app_name))
    }
}
