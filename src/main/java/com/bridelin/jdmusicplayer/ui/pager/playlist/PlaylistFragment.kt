/*
 * Shows the user's playlists and, once one is chosen, the songs in it, switching between the two
 * through state kept in PlaylistViewModel. onCreateView inflates the binding and keeps both
 * recycler views. onViewCreated then picks which list to load from isLoaded and playlistName, and
 * subscribes to the folder list, the song list and the playlist names from the database. A
 * playlist click sets isLoaded and playlistName and sends SCAN to handleUpdate, which fetches that
 * playlist's songs. The back button and loadFolders clear that state, so the next update loads
 * folders again.
 */
package com.bridelin.jdmusicplayer.ui.pager.playlist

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
import preferences.PreferenceHelper
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.dao.SongsDao
import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.FolderAlbumPlayLIstClickEnum
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.ui.pager.songs.TypeAdapterEnum
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.view_model.MainActivityViewModel
import com.bridelin.jdmusicplayer.view_model.ShareViewModel
import adapters.BackgroundAdapter
import adapters.SongsFilter
import handlers.CancelClickListener
import handlers.PlaylistNameObserver
import listeners.PlaylistBackClickListener
import listeners.DialogActionListener
import listeners.FolderItemListener
import databinding.PlaylistFragmentBinding
import app.ui.listeners.MultiCallback
import app.ui.listeners.MultiCallbackHandler

class PlaylistFragment : Fragment(), FolderItemListener, DialogActionListener {

    /**
     * Log tag used by AppUtils.log calls in this fragment.
     */
    private val tag: String = PlaylistFragment::class.java.simpleName
    lateinit var viewModel: PlaylistViewModel
    lateinit var shareViewModel: ShareViewModel
    @JvmField
    var binding: PlaylistFragmentBinding? = null
    @JvmField
    var playlistRecyclerView: RecyclerView? = null
    var songRecyclerView: RecyclerView? = null
    @JvmField
    var mainActivity: MainActivity? = null
    var adapter: BackgroundAdapter? = null
    private val mainActivityViewModel: MainActivityViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // PlaylistViewModel is scoped to this fragment, so isLoaded, playlistName and the cached
        // lists outlive view recreation; ShareViewModel is scoped to the activity and shared with
        // its other fragments.
        viewModel = ViewModelProvider(this)[PlaylistViewModel::class.java]
        shareViewModel = ViewModelProvider(requireActivity())[ShareViewModel::class.java]
        if (activity is MainActivity) {
            mainActivity = activity as MainActivity
            // A playlist that was already open reloads its songs only when none are cached;
            // otherwise folders are fetched only when that list is empty.
            if (viewModel.isLoaded && AppUtils.isNotBlankString(viewModel.playlistName)) {
                if (viewModel.songList.isEmpty()) {
                    handleUpdate(FragmentUpdateEnum.SCAN, null)
                }
            } else if (viewModel.folderList.isEmpty()) {
                loadFolders()
            }
        }

        viewModel.folderListLiveData.observe(viewLifecycleOwner, MultiCallback(3, this))
        viewModel.songListLiveData.observe(viewLifecycleOwner, MultiCallbackHandler(3, this))

        // The !! throws NullPointerException if getDataBase returns null; the names list is
        // observed only when the DAO returns non-null LiveData.
        val dataBase = AppDatabase.getDataBase(requireActivity().application)!!
        dataBase.musicDao().getPlaylistNameList()?.let {
            it.observe(viewLifecycleOwner, PlaylistNameObserver(this))
        }
    }

    /**
     * Creates a new adapter on each call, so both the layout manager choice and the data are
     * rebuilt from the current grid preference and viewModel.songList.
     */
    fun setupRecyclerView() {
        val context = activity
        mainActivity?.let {
            // Falls back to a linear list when the fragment has no activity.
            val isGrid = context?.run { PreferenceHelper.getPreferences(this).getBoolean("is_list_as_grid", false) }
                ?: false
            adapter = BackgroundAdapter()
            songRecyclerView?.itemAnimator = null
            AppUtils.optimizeRecyclerView(songRecyclerView)
            // With is_list_as_grid true songs show in a two-column vertical staggered grid,
            // otherwise in a single vertical list.
            songRecyclerView?.layoutManager = if (isGrid) StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) else LinearLayoutManager(context)
            songRecyclerView?.adapter = adapter
            adapter?.setup(context, viewModel.songList, this, isGrid, TypeAdapterEnum.SONG_ADAPTER)
            // Reapplies the adapter's own currentPosition; the !! throws if that position is null.
            adapter?.let { fragmentAdapter ->
                fragmentAdapter.setCurrentPosition(fragmentAdapter.currentPosition!!)
            }
            scrollToPlayingSong()
        }
    }

    /**
     * Asks the adapter where the service's current song URI sits and scrolls there; nothing
     * happens when findPosition returns null.
     */
    fun scrollToPlayingSong() {
        val currentSongUri = mainActivity?.let { it.musicService?.currentItem?.songUri }
        adapter?.findPosition(currentSongUri)?.let {
            AppUtils.log(tag, "current playing song and title are  matched")
            songRecyclerView?.scrollToPosition(it)
        }
    }

    /**
     * Clearing isLoaded and playlistName sends every later handleUpdate and onViewCreated down the
     * folder branch until another playlist is opened.
     */
    fun loadFolders() {
        viewModel.isLoaded = false
        viewModel.playlistName = null
        binding?.emptyState?.backLayout?.visibility = View.GONE
        mainActivity
            ?.let { viewModel.getFolders(it) }
    }

    /**
     * Routes an update to the open playlist's song list, or reloads folders when none is open,
     * whatever updateType is.
     */
    fun handleUpdate(updateType: FragmentUpdateEnum, text: String?) {
        mainActivity?.let {
            if (viewModel.isLoaded && AppUtils.isNotBlankString(viewModel.playlistName)) {
                // SCAN, or any type while songList is empty, refetches songs; so SEARCH on an
                // empty list fetches rather than filters, and SEARCH with null text does nothing.
                if (updateType == FragmentUpdateEnum.SCAN || viewModel.songList.isEmpty()) {
                    viewModel.getFolderSongs(it)
                } else
                    when (updateType) {
                        FragmentUpdateEnum.UPDATE -> updateListState(false)
                        FragmentUpdateEnum.UPDATE_WITH_SCROLL -> {
                            updateListState(false)
                            scrollToPlayingSong()
                        }

                        FragmentUpdateEnum.LIST_GRID -> updateListState(true)
                        FragmentUpdateEnum.DELETE -> viewModel.getFolderSongs(it)
                        FragmentUpdateEnum.SORTING -> viewModel.doApplyingSorting(it)
                        FragmentUpdateEnum.PAGER_SWAP -> updateListState(true)
                        FragmentUpdateEnum.SEARCH -> {
                            if (text != null) {
                                adapter?.let { songAdapter -> SongsFilter(songAdapter).filter(text) }
                            }
                        }

                        else -> viewModel.getFolderSongs(it)
                    }
                // Logged only when a playlist is open; the folder branch logs nothing.
                AppUtils.log(tag, " call => ${updateType.name} ")
            } else {
                loadFolders()
            }
        }
    }

    /**
     * With isSwapGrid true the adapter and layout manager are rebuilt so a list/grid switch takes
     * effect; otherwise an existing adapter is refilled in place, and a missing one is created.
     */
    fun updateListState(isSwapGrid: Boolean) {
        mainActivity?.let {
            val fragmentAdapter = adapter
            if (isSwapGrid) {
                setupRecyclerView()
            } else if (fragmentAdapter != null) {
                // Reads the grid flag from the shared preferences file named by the app_name
                // string, not through PreferenceHelper.
                val sharedPreferences = it.getSharedPreferences(it.getString(R.string.app_name), Context.MODE_PRIVATE)
                val isListAsGrid = sharedPreferences.getBoolean("is_list_as_grid", false)
                songRecyclerView?.itemAnimator = null
                fragmentAdapter.setup(it, viewModel.songList, this, isListAsGrid, TypeAdapterEnum.SONG_ADAPTER)
                fragmentAdapter.setCurrentPosition(fragmentAdapter.currentPosition!!)
            } else {
                setupRecyclerView()
            }
        }
        // Runs even when mainActivity is null: shows the loading view, hides the content and shows
        // the back row with its go-back text.
        binding?.loadingView?.visibility = View.VISIBLE
        binding?.contentView?.visibility = View.GONE
        binding?.emptyState?.backLayout?.visibility = View.VISIBLE
        binding?.emptyState?.titleText?.text = mainActivity?.getString(R.string.go_back_on_playlist)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PlaylistFragmentBinding.inflate(inflater, container, false)
        playlistRecyclerView = binding?.playlistLayout?.recyclerView
        songRecyclerView = binding?.songLayout?.recyclerView
        // The back row's clicks go to PlaylistBackClickListener, which gets this fragment.
        binding?.emptyState?.backLayout?.setOnClickListener(PlaylistBackClickListener(this))
        return binding?.root
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Every click first refreshes the activity's menu. Either row body starts playback at position
     * over the whole list. Either settings icon opens the popup for musicList[position]. Other
     * view ids are ignored.
     */
    override fun onItemClick(view: View, position: Int, musicList: ArrayList<MusicItem>) {
        mainActivity?.let {
            it.refreshFragmentMenu()

            when (view.id) {
                R.id.sigr_main_lay -> {
                    it.playSongs(SongsDao(position, musicList))
                }
                R.id.silr_main_lay -> {
                    AppUtils.log(tag, "position is $position and size is ${musicList.size}")
                    it.playSongs(SongsDao(position, musicList))
                }
                R.id.sigr_setting_img, R.id.silr_setting_img -> {
                    it.showPopupMenu(view, position, musicList[position], true)
                }

                else -> {}
            }


        }
    }

    /**
     * Items without play_list_name are ignored. DELETE_PLAY_LIST asks for confirmation before
     * RemovePlaylistClickListener acts; any other value opens the playlist.
     */
    override fun onFolderClick(view: View, fItem: FolderItem, folderEnum: FolderAlbumPlayLIstClickEnum) {
        val playlistName = fItem.play_list_name ?: return
        when (folderEnum) {
            FolderAlbumPlayLIstClickEnum.DELETE_PLAY_LIST -> {
                activity?.let {
                    val builder = AppUtils.createAlertDialogBuilder(it)
                    builder.setTitle(getString(R.string.are_you_sure))
                    builder.setMessage("${getString(R.string.delete)} ${getString(R.string.playlist)} ($playlistName)")
                    builder.setPositiveButton(
                        getString(R.string.delete),
                        RemovePlaylistClickListener(this, it, fItem)
                    )
                    builder.setNegativeButton(getString(R.string.cancel), CancelClickListener())
                    builder.show()
                }
            }

            else -> {
                // Inside apply, this.playlistName is the view model's property, while the bare
                // playlistName is the local value read from fItem.
                viewModel.apply {
                    isLoaded = true
                    this.playlistName = playlistName
                }
                // With isLoaded now true and a name set, SCAN makes handleUpdate call
                // getFolderSongs for this playlist.
                handleUpdate(FragmentUpdateEnum.SCAN, null)
                mainActivity?.refreshFragmentMenu()
            }
        }
    }

}
