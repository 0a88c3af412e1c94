/*
 * Presents the themes in a four-column grid and stores the one the user picks. onCreate creates
 * SelectThemeViewModel, binds the layout, and routes the view model's event LiveData through
 * EventDispatcher to this activity as a LanguageSelectionListener. onLanguageSelected writes the
 * chosen theme name into private shared preferences under "custom_theme". Only when that changes
 * the stored value does it return RESULT_OK to the caller and close.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.theme

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.service.PlayerMusicService
import com.bridelin.jdmusicplayer.ui.BaseActivity
import com.bridelin.jdmusicplayer.utils.AppUtils
import databinding.SelectThemeActivityBinding
import events.EventDispatcher
import callbacks.LanguageSelectionListener
import themes.SelectThemeViewModel
import themes.ThemeItem

/**
 * This Activity is responsible for containing dialog of all themes
 */
class SelectThemeActivity : BaseActivity(), LanguageSelectionListener {
    lateinit var mBinding: SelectThemeActivityBinding
    lateinit var mRecyclerView: RecyclerView
    lateinit var selectThemeViewModel: SelectThemeViewModel
    override fun handleBackNavigation(): Boolean {
        onBackPressed()
        return super.handleBackNavigation()
    }

    override
    /**
     * {@inheritDoc}
     */
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * Setting screen title
         */setTitle(R.string.select_theme_color)

        selectThemeViewModel = ViewModelProvider(this).get(SelectThemeViewModel::class.java)

        /**
         * data-binding will take care of inflating this layout and setting content view
         */mBinding = DataBindingUtil.setContentView<SelectThemeActivityBinding>(this, R.layout.activity_select_theme)
        setupActionBar()
        loadAlbumArt(mBinding.toolbarLayout?.toolbarImage, null, false, null)

        mRecyclerView = mBinding.astLangRecView

        val themeLayoutManager = GridLayoutManager(this, 4);
        mRecyclerView.layoutManager = themeLayoutManager

        // Registered last, after mRecyclerView and selectThemeViewModel are assigned, so any event
        // delivered as soon as observation starts finds both lateinit fields initialised.
        selectThemeViewModel.event?.observe(this, EventDispatcher(2, this))


        AppUtils.saveActivityToFlow(this, "SelectThemeActivity")
    }

    // saves the picked theme when it differs from the stored one, then reports the change and closes this screen
    override fun onLanguageSelected(theme: Any?) {
        val isThemeUpdated: Boolean
        if (theme is ThemeItem) {
            // fails if the view model has not been set up yet
            selectThemeViewModel
            val themeName = theme.themeName
            if (AppUtils.isNotBlankString(themeName)) {
                val sharedPreferences: SharedPreferences =
                        getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
                val currentTheme = sharedPreferences.getString("custom_theme", null)
                // The stored value counts as different when isNotBlankString rejects it or when it
                // differs ignoring case. With "Blue" stored, picking "blue" saves nothing and
                // leaves the screen open, while picking "Red", or picking anything with nothing
                // stored, writes the new name.
                if (!AppUtils.isNotBlankString(currentTheme) || !currentTheme.equals(themeName, ignoreCase = true)) {
                    val editor: SharedPreferences.Editor =
                            getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                    // apply writes to disk in the background, but the in-memory preferences show
                    // the new name at once to later reads in this process.
                    editor.putString("custom_theme", themeName).apply()
                    isThemeUpdated = true
                } else {
                    isThemeUpdated = false
                }
            } else {
                isThemeUpdated = false
            }
            // setResult must run before onBackPressed so the finishing activity hands RESULT_OK to
            // its caller. A non-ThemeItem argument or an unchanged theme leaves the result
            // untouched.
            if (isThemeUpdated) {
                setResult(Activity.RESULT_OK)
                onBackPressed()
            }
        }
    }

    override fun onPlayerBound(player: ExoPlayer, playerMusicService: PlayerMusicService) {
    }

    companion object {
        const val DEFAULT_THEME_FLAG = 0
    }
}
