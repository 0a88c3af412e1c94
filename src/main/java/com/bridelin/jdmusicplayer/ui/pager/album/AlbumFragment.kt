/*
 * Shows a list of albums and, once one is picked, that album's songs, switching between the two
 * with a back row. AlbumViewModel holds the selection (isSorted, albumName) and the loaded lists.
 * onFolderClick stores a selection and calls handleUpdate with SCAN to fetch songs, while
 * loadFolders clears the selection and fetches albums. When the songs LiveData emits, refreshList
 * builds or refills the BackgroundAdapter and makes the song layout visible. handleUpdate is the
 * entry point for outside events and falls back to the album list whenever no album is selected.
 */
package com.bridelin.jdmusicplayer.ui.pager.album

import adapters.BackgroundAdapter
import adapters.SongsFilter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import bindings.AlbumFragmentBinding
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.dao.SongsDao
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.FolderAlbumPlayLIstClickEnum
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.ui.pager.songs.TypeAdapterEnum
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.view_model.MainActivityViewModel
import preferences.PreferenceHelper
import app.ui.listeners.ScreenDataObserver
import listeners.DialogActionListener
import listeners.FolderItemListener
import java.util.ArrayList

/**
 * A simple [Fragment] subclass that lists albums and the songs of a selected album.
 */
class AlbumFragment : Fragment(), FolderItemListener,
    DialogActionListener {
    /**
     * Assigned in onViewCreated. handleUpdate returns on a null mainActivity before it touches
     * this, and mainActivity is only set in onViewCreated after this assignment.
     */
    lateinit var viewModel: AlbumViewModel
    var binding: AlbumFragmentBinding? = null
    /**
     * Set only when the host is a MainActivity. Methods that need the activity return early while
     * this is null.
     */
    @JvmField
    var mainActivity: MainActivity? = null
    var adapter: BackgroundAdapter? = null
    private var albumRecyclerView: RecyclerView? = null
    var firstRecyclerView: RecyclerView? = null
    private var TAG = AlbumFragment::class.java.simpleName
    private val mainViewModel : MainActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AlbumFragmentBinding.inflate(inflater, container, false)
        firstRecyclerView = binding?.firstLay?.recyclerView
        // This is the list that setupAdapter and refreshList fill with the selected album's songs.
        albumRecyclerView = binding?.secondLay?.recyclerView

        // Pressing the back row clears the album selection and reloads the album list.
        binding?.back?.backLayout?.setOnClickListener {
            loadFolders()
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so isSorted, albumName and the loaded lists survive
        // configuration changes and drive what onViewCreated restores.
        viewModel = ViewModelProvider(this)[AlbumViewModel::class.java]
        val activity = activity
        if (activity is MainActivity) {
            mainActivity = activity
            // Restores state after a view is recreated. If an album is selected but no songs are
            // held, its songs are scanned again. If no album is selected and no albums are held,
            // the albums are loaded. Otherwise the data already in the ViewModel is reused without
            // a new fetch.
            when {
                viewModel.isSorted && AppUtils.isValidString(viewModel.albumName) -> {
                    if (viewModel.songList.size==0){
                        handleUpdate(FragmentUpdateEnum.SCAN, null)
                    }
                }
                viewModel.folderList.size==0 -> {
                    loadFolders()
                }
            }
        }
        // Album list loaded: show the album list
        viewModel.folders.observe(viewLifecycleOwner, ScreenDataObserver(2, this))
        // Songs of the selected album loaded: show them
        viewModel.songs.observe(viewLifecycleOwner) {
            refreshList(true)
        }
    }

    private fun setupAdapter() {
        if (mainActivity == null) return

        // Chooses between grid and list layout from the "is_list_as_grid" preference, which
        // defaults to list when there is no activity.
        val isGridView = activity?.let { PreferenceHelper.getPreferences(it).getBoolean("is_list_as_grid", false) } ?: false

        adapter = BackgroundAdapter()
        // Turning the item animator off keeps rows from animating each time the data is replaced.
        val recyclerView = albumRecyclerView.apply {
            this?.itemAnimator = null
            AppUtils.optimizeRecyclerView(this)
        }
        albumRecyclerView = recyclerView

        // Grid mode uses a staggered grid with a span count of 1, so it still lays items out in
        // one vertical column.
        recyclerView?.layoutManager = if (isGridView) {
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        } else {
            LinearLayoutManager(mainActivity)
        }

        albumRecyclerView?.adapter = adapter
        // The fragment is passed as the listener, so row clicks come back to onItemClick.
        adapter?.setupData(activity, viewModel.songList, this@AlbumFragment, isGridView,
            TypeAdapterEnum.SONG_ADAPTER)
        // Redraws the row at the adapter's currentPosition.
        adapter?.let { it.notifyItemChanged(it.currentPosition!!) }
        scrollToCurrentSong()
    }

    private fun scrollToCurrentSong() {
        // Scrolls only when the playing song's URI is found in the adapter. A null result leaves
        // the scroll position unchanged.
        adapter?.findPosition(mainActivity?.musicService?.currentItem?.songUri)?.let {
            AppUtils.log(TAG, "current playing song and title are  matched")
            albumRecyclerView?.scrollToPosition(it)
        }
    }

    /**
     * Loads folders and clears album-specific data.
     */
    fun loadFolders() {
        // Resetting these makes handleUpdate and onViewCreated treat the screen as the album list.
        viewModel.isSorted = false
        viewModel.albumName = null
        binding?.back?.backLayout?.visibility = View.GONE
        // The back row is hidden even when there is no activity, but fetching needs one.
        val activity = mainActivity ?: return

        viewModel.getFolders(activity)
    }

    /**
     * Handles UI updates based on various user interactions.
     */
    fun handleUpdate(mode: FragmentUpdateEnum, query:String?) {
        val activity = mainActivity ?: return
        // Without a selected album every mode, including SEARCH, reloads the album list instead.
        if (!viewModel.isSorted || !AppUtils.isValidString(viewModel.albumName)) {
            loadFolders()
            return
        }
        // SCAN, or an empty song list in any mode, refetches the songs. For example, UPDATE with a
        // songList of size 0 calls getFolderSongs. The result then arrives through the songs
        // observer, which calls refreshList(true).
        if (mode == FragmentUpdateEnum.SCAN || viewModel.songList.size == 0) {
            viewModel.getFolderSongs(activity)
        } else {
            when (mode) {
                FragmentUpdateEnum.LIST_GRID -> {
                    refreshList(true)
                }
                FragmentUpdateEnum.DELETE -> {
                    viewModel.getFolderSongs(activity)
                }
                FragmentUpdateEnum.UPDATE -> {
                    refreshList(false)
                }
                FragmentUpdateEnum.UPDATE_WITH_SCROLL -> {
                    refreshList(false)
                    scrollToCurrentSong()
                }
                FragmentUpdateEnum.PAGER_SWAP -> {
                    refreshList(true)
                }
                FragmentUpdateEnum.SORTING -> {
                    viewModel.doApplyingSorting(activity)
                }
                FragmentUpdateEnum.SEARCH -> {
                    // Filters the rows already in the adapter. A null query or a missing adapter
                    // does nothing.
                    query?.let { adapter?.let { it1 -> SongsFilter(it1).filter(it) } }
                }
                else -> {viewModel.getFolderSongs(activity)}
            }
        }
        // Only reached when an album is selected, because the guard above returns first.
        AppUtils.log(TAG,"$TAG call => ${mode.name} ")
    }

    /**
     * Refreshes the song list based on grid/list preference.
     */
    private fun refreshList(isGrid: Boolean) {
        // When isGrid is true, the adapter and layout manager are rebuilt. Otherwise the existing
        // adapter only gets the new song list, or is built if it does not exist yet.
        mainActivity?.let { activity ->
            if (isGrid) {
                setupAdapter()
            } else {
                if (adapter != null){
                    val isGridView = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE).getBoolean(
                        "is_list_as_grid", false
                    )
                    albumRecyclerView?.itemAnimator = null
                    adapter?.setupData(activity, viewModel.songList, this, isGridView,
                        TypeAdapterEnum.SONG_ADAPTER)
                    adapter?.let { it.notifyItemChanged(it.currentPosition!!) }
                }
                else setupAdapter()
            }
        }
        // The layout switch runs even when mainActivity is null.
        binding?.songListLay?.visibility = View.VISIBLE
        binding?.albumListLay?.visibility = View.GONE
        binding?.back?.backLayout?.visibility = View.VISIBLE
        binding?.back?.titleText?.text = mainActivity?.getString(R.string.go_back_on_album_list)
    }

    override fun onItemClick(view: View, position: Int, songList: ArrayList<MusicItem>) {
        val activity = mainActivity ?: return
        // Refreshes the activity menu before handling the click.
        activity.refreshFragmentMenu()

        when (view.id) {
            // The grid and list row layouts each have a main area, which plays songList starting
            // at position, and a settings icon, which opens a popup for that one song.
            R.id.sigr_main_lay -> {
                activity.playSongs(SongsDao(position, songList))
            }
            R.id.sigr_setting_img -> {
                activity.showPopupMenu(view, position, songList[position], false)
            }
            R.id.silr_main_lay -> {
                AppUtils.log(TAG, "position is $position and size is ${songList.size}")
                activity.playSongs(SongsDao(position, songList))// here, in this index, our related song has been selected
            }
            R.id.silr_setting_img -> {
                activity.showPopupMenu(view, position, songList[position], false)
            }
        }
    }

    override fun onFolderClick(view: View, fItem: FolderItem, faplice: FolderAlbumPlayLIstClickEnum) {
        // Folders without an album_id are ignored. Otherwise the selection is stored first so that
        // handleUpdate passes its guard and scans that album's songs.
        fItem.album_id?.let {
            viewModel.isSorted = true
            viewModel.albumName = it
            handleUpdate(FragmentUpdateEnum.SCAN, null)
            mainActivity?.refreshFragmentMenu()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
