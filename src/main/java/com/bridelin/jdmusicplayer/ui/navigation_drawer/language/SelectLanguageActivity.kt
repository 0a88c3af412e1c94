/*
 * Shows the list of available languages and saves the one the user picks. The choice is stored
 * under "custom_language" in the preferences file named after the app_name string. A new choice
 * closes the screen with RESULT_OK; picking the current language only shows a toast.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.language

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import callbacks.LanguageSelectionListener
import com.google.android.exoplayer2.ExoPlayer
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.service.PlayerMusicService
import com.bridelin.jdmusicplayer.ui.BaseActivity
import com.bridelin.jdmusicplayer.utils.AppUtils
import databinding.ActivitySelectLanguageBinding
import languages.LanguageItem
import languages.SelectLanguageViewModel
import observers.IndexedObserver

class SelectLanguageActivity : BaseActivity(), LanguageSelectionListener {
    lateinit var languageRecyclerView: RecyclerView
    lateinit var binding: ActivitySelectLanguageBinding
    lateinit var languageViewModel: SelectLanguageViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.select_laguage)
        // The view model is created before the layout is inflated. Its languages LiveData is
        // observed only after the RecyclerView reference has been set.
        languageViewModel = ViewModelProvider(this)
            .get(SelectLanguageViewModel::class.java)
        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_select_language
        )
        setupActionBar()
        loadAlbumArt(binding.bgLayout.bgImage, null, false, null)
        languageRecyclerView = binding.aslLangRecView
        languageViewModel.languages.observe(
            this,
            IndexedObserver(2, this)
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onLanguageSelected(`object`: Any?) {
        // Selections that are not a LanguageItem are ignored, with no result and no toast.
        if (`object` is LanguageItem) {
            val languageCode = `object`.locale
            val validCode = AppUtils.isNotBlankString(languageCode)
            val changed: Boolean
            if (validCode) {
                val pref = getSharedPreferences(
                    getString(R.string.app_name),
                    MODE_PRIVATE
                )
                val prefLang = pref.getString("custom_language", null)
                // The comparison ignores case. For example, stored "en" with a pick of "EN" gives
                // changed = false and a toast. If no value is stored yet, changed = true and the
                // code is saved.
                changed = !(AppUtils.isNotBlankString(prefLang)
                        && languageCode.equals(
                    prefLang,
                    true
                ))
                if (changed) {
                    getSharedPreferences(
                        getString(R.string.app_name),
                        MODE_PRIVATE
                    )
                        .edit()
                        .putString("custom_language", languageCode)
                        .apply()
                }
            } else changed = false
            if (changed) {
                // The result is set before onBackPressed so the caller receives RESULT_OK when
                // this screen closes.
                setResult(Activity.RESULT_OK)
                onBackPressed()
            } else {
                showToast(getString(R.string.language) + " " + getString(R.string.already_selected))
            }
        }
    }

    override fun onPlayerBound(player: ExoPlayer?, service: PlayerMusicService?) {}
}
