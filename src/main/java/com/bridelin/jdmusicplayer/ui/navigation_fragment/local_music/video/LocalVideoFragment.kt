/*
 * Shows the device's videos in two levels, a list of folders and the videos of one chosen folder,
 * by switching between two containers of one layout. LocalMusicViewModel holds the state both
 * levels share (isFolderOpened, selectedFolderName, folders, musics). The fragment asks it to load
 * data and redraws whenever its folderLiveData or musicLiveData emits. Loading folders clears the
 * open folder and, through the folder observer, shows the folder list. Clicking a folder stores it
 * and loads its videos, whose observer then shows the video list. onAttach must run first, since
 * the view setup and the click handlers use the MainActivity it stores.
 */
package com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.video

import app.music.ui.FolderAdapter
import app.music.ui.SongAdapter
import app.music.ui.SongFilter
import app.ui.local.LocalMusicViewModel
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.dao.SongsDao
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.FolderAlbumPlayLIstClickEnum
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum
import com.bridelin.jdmusicplayer.service.PlayerMusicService
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.videos.VideoPlayerActivity
import com.bridelin.jdmusicplayer.ui.pager.songs.TypeAdapterEnum
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.view_model.MainActivityViewModel
import com.bridelin.jdmusicplayer.view_model.ShareViewModel
import databinding.FragmentLocalVideoBinding
import databinding.SortSettingMenuPopupLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.DialogActionListener
import listeners.FolderItemListener
import permissions.PermissionHelper
import permissions.PermissionResultListener
import preferences.PreferenceHelper

/**
 * The fragment is its own listener for permission results, folder and item clicks, and the search
 * view's focus, text and close events, so the adapters and the search view all call back into this
 * one object.
 */
class LocalVideoFragment : Fragment(),
    PermissionResultListener,
    FolderItemListener, DialogActionListener, View.OnFocusChangeListener, SearchView.OnQueryTextListener,
    SearchView.OnCloseListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var binding: FragmentLocalVideoBinding
    var searchView: SearchView? = null
    var searchMenuItem: MenuItem? = null
    /**
     * Replaced on every setUpRecycler call. A search filters whichever adapter is current and does
     * nothing while this is still null.
     */
    private var adapter: SongAdapter? = null
    private var folderRecycler: RecyclerView? = null
    private var songRecycler: RecyclerView? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    /**
     * Set in onAttach and read by nearly every other method.
     */
    private lateinit var mainActivity: MainActivity
    private val logTag = "LocalVideoFragment"
    /**
     * Scoped to this fragment, while the two models below are activity-scoped, so those outlive
     * this fragment's view and are the same instances for any fragment of that activity.
     */
    val localVideoViewModel: LocalMusicViewModel by viewModels()
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    val shareViewModel: ShareViewModel by activityViewModels()

    override fun onPermissionGranted(requestCode: Int) {
        // 6 is the media permission the folders need.
        if (requestCode == 6) {
            loadFolders(true)
        }
    }

    override fun onTabSelected(pos: Int) {
        if (pos == 6) {
            loadFolders(true)
        }
    }

    override fun onStart() {
        super.onStart()
        mainActivity.applyNavTint(mainActivity.bottomNavigationView)
        // The back link in the folder header returns to the folder list. It is shown only while a
        // folder is open: showSongsView shows it, and setUpFolderList and loadFolders hide it.
        binding.folderHeader?.backLayout?.setOnClickListener { loadFolders(false) }
        // This runs on every start, so returning to the screen with the permission held drops any
        // open folder and shows the folder list again, because loadFolders clears isFolderOpened.
        if (PermissionHelper(requireActivity(), this).hasPermission(6)) {
            loadFolders(true)
        }
    }

    // The observers are added once per view (not on every onStart, which would add another set
    // each time the screen comes back).
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localVideoViewModel.folderLiveData.observe(viewLifecycleOwner) {
            // The emitted value is ignored; setUpFolderList reads localVideoViewModel.folders
            // directly.
            setUpFolderList()
        }
        localVideoViewModel.musicLiveData.observe(viewLifecycleOwner) {
            // Any emission rebuilds the whole video list from localVideoViewModel.musics, not from
            // the emitted value.
            lifecycleScope.launch(Dispatchers.Main) {
                showSongsView(true)
            }
        }
        shareViewModel.backupDone.observe(
            viewLifecycleOwner
        ) {
            // Because updateList is called with SCAN, a finished backup reloads the open folder's
            // videos, or falls back to the folder list if no folder is open.
            updateList(FragmentUpdateEnum.SCAN, null)
        }
    }

    // The folder list observer's body (also SwitchLiveDataObserver kind 1).
    fun setUpFolderList() {
        lifecycleScope.launch(Dispatchers.Main) {
            folderRecycler?.itemAnimator = null
            // The layout choice comes from the app_name preferences file, the same key that the
            // popup's grid/list option toggles.
            val isGrid = requireContext().getSharedPreferences(
                getString(R.string.app_name),
                Context.MODE_PRIVATE
            ).getBoolean("is_list_as_grid", false)
            AppUtils.optimizeRecyclerView(folderRecycler)
            // Grid means a two-column staggered grid; otherwise the folders appear in a vertical
            // list.
            folderRecycler?.layoutManager =
                if (isGrid) StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) else LinearLayoutManager(
                    requireContext()
                )
            // A new adapter is built on each emission, so the list always matches the current
            // folders without any diffing.
            val folderAdapter = FolderAdapter(
                requireContext(),
                localVideoViewModel.folders,
                this@LocalVideoFragment,
                isGrid
            )
            folderRecycler?.adapter = folderAdapter
            binding.songsContainer?.visibility = View.GONE
            binding.folderContainer?.visibility = View.VISIBLE
            binding.folderHeader?.backLayout?.visibility = View.GONE
        }
    }

    /**
     * Builds a fresh SongAdapter over musics each time it is called. It then scrolls to the item
     * whose uri matches the service's current item; when that lookup gives null, the list stays at
     * its start.
     */
    private fun setUpRecycler() {
        val isGrid =
            PreferenceHelper.getPreferences(requireContext()).getBoolean("is_list_as_grid", false)
        this.adapter = SongAdapter()
        songRecycler?.itemAnimator = null
        AppUtils.optimizeRecyclerView(songRecycler)
        songRecycler?.layoutManager =
            if (isGrid) StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) else LinearLayoutManager(
                requireContext()
            )
        this.songRecycler?.adapter = adapter
        // Passing this lets the adapter call back into the fragment's listener methods, such as
        // onItemClick.
        adapter?.submitSongs(
            requireContext(),
            localVideoViewModel.musics,
            this,
            isGrid,
            TypeAdapterEnum.VIDEO_ADAPTER
        )
        val size = adapter?.itemCount
        adapter?.apply {
            notifyItemChanged(size!!)
        }
        this.adapter?.let {
            val index = it.findPositionByUri(mainActivity.musicService?.currentItem?.songUri)
            index?.let {
                AppUtils.log(logTag, "current playing song and title are  matched")
                songRecycler?.scrollToPosition(index)
            }
        }
    }


    fun getMainActivity(): MainActivity = mainActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainActivity = context as MainActivity
    }

    /**
     * Clears the open-folder state before fetching, so updateList and the menu see no open folder
     * from now on. The back link is hidden at once rather than waiting for the folder observer.
     * The fetch is launched in lifecycleScope, so it is tied to the fragment's lifecycle.
     */
    fun loadFolders(fromAPI: Boolean) {
        localVideoViewModel.isFolderOpened = false
        localVideoViewModel.selectedFolderName = null
        lifecycleScope.launch(Dispatchers.Main) {
            binding.folderHeader?.backLayout?.visibility = View.GONE
        }
        lifecycleScope.launch {
            localVideoViewModel.getFolders(fromAPI, requireActivity())
        }
    }

    /**
     * Routes a refresh request by kind, but only while a folder is open with a non-blank name;
     * otherwise every kind falls back to loadFolders(false). Inside a folder, SCAN or an empty
     * musics list reloads the videos, LIST_GRID rebuilds the list with the new layout, SORTING
     * re-sorts in the view model, SEARCH filters the current adapter, and any other kind reloads.
     * For example, a search while no videos are loaded goes to getFolderSongs, because the
     * empty-list test comes first. The swipe spinner is stopped on every path, including after a
     * caught exception.
     */
    fun updateList(fue: FragmentUpdateEnum, search: String?) {
        try {
            if (localVideoViewModel.isFolderOpened && AppUtils.isNotBlankString(localVideoViewModel.selectedFolderName)) {
                if (fue == FragmentUpdateEnum.SCAN || localVideoViewModel.musics.size == 0) {
                    localVideoViewModel.getFolderSongs(requireActivity())
                } else if (fue == FragmentUpdateEnum.LIST_GRID) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        showSongsView(true)
                    }
                } else if (fue == FragmentUpdateEnum.SORTING) {
                    localVideoViewModel.doApplyingSorting(requireActivity())
                } else if (fue == FragmentUpdateEnum.SEARCH) {
                    // A null query does nothing, while an empty string still runs the filter.
                    search?.let { query ->
                        adapter?.let {
                            SongFilter(it).filter(query)
                        }
                    }
                } else {
                    localVideoViewModel.getFolderSongs(requireActivity())
                }
                AppUtils.log(logTag, " call => " + fue.name + " ")
            } else {
                loadFolders(false)
            }
        } catch (e: Exception) {
            swipeRefresh?.isRefreshing = false
        }
        swipeRefresh?.isRefreshing = false
    }

    /**
     * The menu is cleared and rebuilt from videos_menu through the activity's inflater.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        mainActivity.menuInflater?.inflate(R.menu.videos_menu, menu)
        this.searchMenuItem = menu.findItem(R.id.action_video_search_view)
        searchView = searchMenuItem?.actionView as SearchView
        searchView?.apply {
            queryHint = getString(R.string.search_song_here)
            setOnQueryTextFocusChangeListener(this@LocalVideoFragment)
            setOnQueryTextListener(this@LocalVideoFragment)
            setOnCloseListener(this@LocalVideoFragment)
            setIconifiedByDefault(true)
        }
        val menuItem2: MenuItem = menu.findItem(R.id.action_video_setting)
        val menuItem: MenuItem = menu.findItem(R.id.action_video_search_view)
        // The visibility is applied in a coroutine posted to the main thread, so it takes effect
        // after this call returns. The search item shows only while a folder is open, because at
        // folder level updateList answers a search by reloading folders.
        lifecycleScope.launch(Dispatchers.Main) {
            if (menuItem != null && menuItem2 != null) {
                menuItem.isVisible = localVideoViewModel.isFolderOpened
                menuItem2.isVisible = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The recyclers and the swipe layout are looked up once here and kept in fields; each
        // stays null if the layout lacks that view.
        binding = DataBindingUtil.inflate(inflater, R.layout.local_video_fragment, container, false)
        this.folderRecycler = binding.folderListLayout?.recyclerView
        this.songRecycler = binding.songListLayout?.recyclerView
        setHasOptionsMenu(true)
        mainActivity.setTitle(getString(R.string.videos))
        swipeRefresh = binding.swipeRefreshLayout
        // A pull asks the activity view model to rescan media. The spinner is turned off only in
        // updateList and onStop.
        swipeRefresh?.setOnRefreshListener {
            lifecycleScope.launch {
                mainActivityViewModel.doScanMediaOnRefresh(mainActivity, true)
            }
        }
        return binding.root
    }

    /**
     * Rebuilds the video list and swaps the containers. The folder header then becomes a back
     * link, whose click handler is set in onStart.
     */
    fun showSongsView(isAnimate: Boolean) {
        setUpRecycler()
        binding.folderHeader?.titleText?.text = getString(R.string.go_back_on_folder_list)
        binding.songsContainer?.visibility = View.VISIBLE
        binding.folderContainer?.visibility = View.GONE
        binding.folderHeader?.backLayout?.visibility = View.VISIBLE
    }

    /**
     * Hands the queue to the activity's service before sending the start intent. The assignment is
     * skipped when mainActivity.musicService is null.
     */
    private fun playSongs(songsDao: SongsDao) {
        this.mainActivity.musicService?.songsDao = songsDao
        val playIntent: Intent = PlayerMusicService.createIntent(requireContext(), true)
        mainActivity.startAndBindService(playIntent)
    }

    /**
     * Both handled view ids do the same thing: they queue the given videos starting at the tapped
     * position and open VideoPlayerActivity. A tap on any other id only shows the player bar.
     */
    override fun onItemClick(v: View, pos: Int, musics: ArrayList<MusicItem>?) {
        mainActivity.showPlayerBar()
        when (v.id) {
            R.id.vigr_main_lay -> {
                playSongs(SongsDao(pos, musics))
                startActivity(Intent(requireContext(), VideoPlayerActivity::class.java))
            }
            R.id.vilr_main_lay-> {
                playSongs(SongsDao(pos, musics))
                startActivity(Intent(requireContext(), VideoPlayerActivity::class.java))
            }
        }
    }


    /**
     * Only the settings item opens the popup, anchored at that toolbar item. The labels name the
     * action a tap will take: with grid on it offers list view, and with shuffle on it offers
     * shuffle off. The method returns false in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId==R.id.action_video_setting){
            val anchorView = mainActivity.findViewById<View>(item.itemId) as View
            val layoutFolderHeaderBinding: SortSettingMenuPopupLayoutBinding =
                SortSettingMenuPopupLayoutBinding.inflate(layoutInflater)
            layoutFolderHeaderBinding.popupMenuContainer.setBackgroundColor(resources.getColor(
                mainActivity.accentColor))

            lifecycleScope.launch(Dispatchers.Main){
                // Sorting is offered only inside a folder, matching updateList, which handles
                // SORTING only there.
                if (localVideoViewModel.isFolderOpened) {
                    layoutFolderHeaderBinding.sortOption.visibility = View.VISIBLE
                }else {
                    layoutFolderHeaderBinding.sortOption.visibility = View.GONE
                }
            }

            if (requireContext().getSharedPreferences(
                    getString(R.string.app_name),
                    Context.MODE_PRIVATE
                ).getBoolean(
                    "is_list_as_grid", false
                )
            ) {
                layoutFolderHeaderBinding.gridListText.text = getString(R.string.list_view)
                layoutFolderHeaderBinding.gridListIcon.setImageResource(R.drawable.ic_list)
            } else {
                layoutFolderHeaderBinding.gridListText.text =  getString(R.string.grid_view)
                layoutFolderHeaderBinding.gridListIcon.setImageResource(R.drawable.ic_grid)
            }

            // The shuffle click handler below captures this variable, flips it and writes it back.
            // The popup is dismissed first, so its label never needs updating.
            var isShuffleEnabled = requireContext().getSharedPreferences(
                    getString(R.string.app_name),
                    Context.MODE_PRIVATE
                ).getBoolean(
                   "is_shuffle_mode_enabe", false
                )
            if (isShuffleEnabled) {
                layoutFolderHeaderBinding.shuffleText?.text = getString(R.string.shuffle_off)
            } else {
                layoutFolderHeaderBinding.shuffleText?.text = getString(R.string.shuffle_on)
            }

            val popupWindow = PopupWindow(
                layoutFolderHeaderBinding.root,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true
            )
            // The background drawable and the outside-touch flag let a tap outside the popup
            // dismiss it. The true passed to the constructor makes the popup focusable.
            popupWindow.setBackgroundDrawable(BitmapDrawable())
            popupWindow.isOutsideTouchable = true
            popupWindow.showAsDropDown(anchorView)
            popupWindow.update()

            layoutFolderHeaderBinding.gridListOption.setOnClickListener {
                popupWindow.dismiss()
                val preferences = requireContext().getSharedPreferences(
                    getString(R.string.app_name),
                    Context.MODE_PRIVATE
                )
                // Flips the flag. For example, false becomes true, and updateList(LIST_GRID) then
                // redraws an open folder as a two-column grid. At folder level, updateList reloads
                // the folders, and setUpFolderList reads the new flag.
                preferences.edit()
                    .putBoolean("is_list_as_grid", !preferences.getBoolean("is_list_as_grid", false))
                    .apply()
                updateList(FragmentUpdateEnum.LIST_GRID, null)
            }
            layoutFolderHeaderBinding.sortOption.setOnClickListener {
                popupWindow.dismiss()
                updateList(FragmentUpdateEnum.SORTING, null)
            }
            layoutFolderHeaderBinding.shuffleOption.setOnClickListener {
                popupWindow.dismiss()
                isShuffleEnabled = !isShuffleEnabled
                requireContext().getSharedPreferences(
                    getString(R.string.app_name),
                    Context.MODE_PRIVATE
                ).edit().putBoolean("is_shuffle_mode_enabe", isShuffleEnabled).apply()
            }
        }

        return false
    }

    /**
     * Stops a spinner that a refresh might leave running when the screen goes away.
     */
    override fun onStop() {
        super.onStop()
        swipeRefresh?.isRefreshing = false
    }

    /**
     * Folders without a name are ignored. Otherwise the name is stored before updateList runs,
     * because its folder test needs both isFolderOpened and a non-blank name. A blank but non-null
     * name passes this check, yet makes updateList fall back to the folder list.
     */
    override fun onFolderClick(
        v: View,
        folderItem: FolderItem,
        folder: FolderAlbumPlayLIstClickEnum?
    ) {
        if (folderItem.folder_name != null) {
            localVideoViewModel.isFolderOpened = true
            localVideoViewModel.selectedFolderName = folderItem.folder_name
            this.updateList(FragmentUpdateEnum.SCAN, null)
            mainActivity.showPlayerBar()
        }
    }

    /**
     * Losing focus collapses the search and clears its text without submitting. Clearing the text
     * reaches onQueryTextChange, which filters with an empty query.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            searchMenuItem?.collapseActionView()
            searchView?.setQuery("", false)
        }
    }

    /**
     * Returning false leaves submission to SearchView's default handling; filtering already
     * happens on each change of text.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        newText?.length!!
        // Each change of text filters the current video list through updateList.
        updateList(FragmentUpdateEnum.SEARCH, newText)
        return false
    }

    /**
     * Returning false lets SearchView do its default close handling.
     */
    override fun onClose(): Boolean {
        return false
    }
}
