/*
 * Shows a list of songs and opens the chosen one through AppUtils.openIxraLio. onCreate binds the
 * layout and subscribes LiveDataObserver to the shared view model's music items. onItemClick
 * receives the clicked list and passes that song's real path, together with a flag read from the
 * launching intent. The action-bar search view feeds typed text into SongsFilter over songAdapter,
 * and losing focus collapses the search view and clears it.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.service.PlayerMusicService
import com.bridelin.jdmusicplayer.ui.BaseActivity
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.view_model.ShareViewModel
import databinding.Mp3CutterSongsActivityBinding
import java.util.ArrayList
import listeners.DialogActionListener
import app.ixralio.callbacks.LiveDataObserver
import adapters.BackgroundAdapter
import adapters.SongsFilter

/**
 * This is used for displaying list of songs from there user can choose eligible song
 */
class IxraLioSongsActivity : BaseActivity(), DialogActionListener, SearchView.OnQueryTextListener, View.OnFocusChangeListener {
    var binding: Mp3CutterSongsActivityBinding? = null
    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var songAdapter: BackgroundAdapter? = null
    var searchView: SearchView? = null
    var searchMenuItem: MenuItem? = null
    override fun handleBackNavigation(): Boolean {
        onBackPressed()
        return super.handleBackNavigation()
    }


    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = DataBindingUtil.setContentView<Mp3CutterSongsActivityBinding>(this, R.layout.activity_mp3_cutter_songs)
        recyclerView = binding?.recyclerLayout?.recyclerView

        setupActionBar()
        loadAlbumArt(binding?.toolbarLayout?.toolbarImage, null, false, null)

        // Scoped to this activity, so the same ShareViewModel instance survives configuration
        // changes and the observer is attached again on each onCreate. If musicItems is null, no
        // observer is registered.
        val viewModel = ViewModelProvider(this).get(ShareViewModel::class.java)
        viewModel.musicItems?.observe(this, LiveDataObserver(
                0, this))


    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.mp3_cutter_song_menu, menu)
        // The cast to a non-null SearchView throws if the item is missing or has no action view,
        // because a null result from the safe call cannot be cast.
        searchView = menu.findItem(R.id.action_mp3_cutter_search_view)?.getActionView() as SearchView
        searchMenuItem = menu.findItem(R.id.action_mp3_cutter_search_view)
        searchView?.setQueryHint(getString(R.string.search_song_here))
        searchView?.setOnQueryTextFocusChangeListener(this)
        searchView?.setOnQueryTextListener(this)
        return true
    }

    /**
     * Clearing the text with setQuery fires onQueryTextChange with an empty string, so the filter
     * runs again without the typed query. Passing false means nothing is submitted.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            searchMenuItem?.collapseActionView()
            searchView?.setQuery("", false)
        }
    }


    /**
     * {@inheritDoc}
     */
    override fun onItemClick(v: View, pos: Int, musicItems: ArrayList<MusicItem?>) {
        // pos must be a valid index into musicItems. A null entry at that index is ignored, and
        // nothing opens.
        val musicItem: MusicItem? = musicItems[pos]

        if (musicItem != null) {
            val filepath = musicItem.songRealPath
            // Falls back to DEFAULT_SONG_FLAG (0) when the caller sent no
            // "arg_mp3_cutter_ringtone" extra. The value goes to openIxraLio unchanged.
            val ringdroidFlag: Int = intent.getIntExtra("arg_mp3_cutter_ringtone", DEFAULT_SONG_FLAG)

            AppUtils.openIxraLio(this, filepath, ringdroidFlag, false)
        }
    }

    /**
     * Returning false leaves submit handling to the SearchView's default action.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // a null query is not expected here and fails fast
        newText?.length!!
        if (newText != null) {
            // A new SongsFilter is built on every change, and nothing is filtered while
            // songAdapter is null.
            songAdapter?.let { SongsFilter(it).filter(newText) }
        }
        return false
    }

    override fun onPlayerBound(player: ExoPlayer, playerMusicService: PlayerMusicService) {
        //no use
    }

    companion object {
        const val DEFAULT_SONG_FLAG = 0
    }
}
