/*
 * Shows video files grouped by folder: a folder list first, then the videos of a picked folder.
 * Picking a video hands the chosen list to the playback service and opens the player screen. The
 * FolderViewModel2 instance holds the screen mode: isFetching marks that a folder's contents are
 * shown and searchQuery holds that folder's name, and loadFolders clears both to go back to the
 * folder list. updateContent routes refresh requests from folder clicks, playing-row changes and
 * LiveData callbacks into a folder reload, a folder-song fetch, a re-sort or a rebuild of the
 * list.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.videos

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.exoplayer2.ExoPlayer
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.FolderItem
import com.bridelin.jdmusicplayer.dao.SongsDao
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.FolderAlbumPlayLIstClickEnum
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum
import com.bridelin.jdmusicplayer.enums.PlayingRowPositionEnum
import com.bridelin.jdmusicplayer.service.PlayerMusicService
import com.bridelin.jdmusicplayer.ui.BaseActivity
import com.bridelin.jdmusicplayer.ui.pager.songs.TypeAdapterEnum
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.view_model.ShareViewModel
import databinding.ActivityVideosBinding
import databinding.SortSettingMenuPopupLayoutBinding
import app.ui.listeners.MultiCallbackHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.DialogActionListener
import listeners.FolderItemListener
import app.ixralio.callbacks.LiveDataObserver
import permissions.PermissionHelper
import permissions.PermissionResultListener
import preferences.PreferenceHelper
import app.events.db.TaskCallback
import app.music.ui.PopupDismissClickListener
import app.music.ui.PopupOptionClickListener
import app.music.ui.ShuffleToggleClickListener
import app.music.ui.SongAdapter
import app.music.ui.SongFilter
import app.music.ui.FolderViewModel2

class VideosActivity : BaseActivity(), PermissionResultListener,
    FolderItemListener, DialogActionListener, SearchView.OnQueryTextListener,
    View.OnFocusChangeListener {
    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * onBackPressed runs first, so while a folder's contents are shown this returns to the folder
     * list before the base class result is returned.
     */
    override fun handleBackNavigation(): Boolean {
        onBackPressed()
        return super.handleBackNavigation()
    }

    /**
     * Both row ids take the same path. The clicked position and list are wrapped in a SongsDao and
     * set on the service only when musicService is bound, because the safe call skips the
     * assignment when it is null. Then the service is started and bound and the player screen
     * opens. The search is reset first, so the list is unfiltered on return.
     */
    override fun onItemClick(view: View, position: Int, songs: ArrayList<MusicItem>?) {
        resetSearch()
        when (view.id) {
            R.id.vigr_main_lay -> {
                val songMaker = SongsDao(position, songs)
                musicService?.songsDao = songMaker
                startAndBindService(PlayerMusicService.createIntent(this, true))
                startActivity(Intent(this, VideoPlayerActivity::class.java))
            }

            R.id.vilr_main_lay -> {
                val songMaker = SongsDao(position, songs)
                musicService?.songsDao = songMaker
                startAndBindService(PlayerMusicService.createIntent(this, true))
                startActivity(Intent(this, VideoPlayerActivity::class.java))
            }

        }

    }

    override fun onPermissionGranted(requestCode: Int) {
        // 6 is the media permission the folders need.
        if (requestCode == 6) {
            // true asks getFolders to refresh the folder list rather than reuse what it already
            // has.
            loadFolders(true)
        }
    }

    override fun onTabSelected(position: Int) {
        // Only position 6 reloads the folders; every other tab position is ignored.
        if (position == 6) {
            loadFolders(true)
        }

    }

    override fun onPlaybackStopped() {
        // The adapter is only created once a folder's contents are shown, so rows are redrawn only
        // in that mode.
        if (viewModel.isFetching) {
            adapter?.notifyDataSetChanged()
        }
    }



    /**
     * Assigned in onCreate before any observer or menu callback can read it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: FolderViewModel2

    /**
     * Stays null until setupRecyclerView runs, and each call of that method replaces it with a new
     * instance.
     */
    private var adapter: SongAdapter? = null
    @JvmField
    var songsRecycler: RecyclerView? = null
    /**
     * Holds the folder list and also, after setupRecyclerView, the videos of the selected folder.
     */
    var foldersRecycler: RecyclerView? = null
    @JvmField
    var binding: ActivityVideosBinding? = null
    private var searchView: SearchView? = null
    private var searchMenuItem: MenuItem? = null
    private val TAG = "VideosActivity"

    /**
     * Invalidating the menu rebuilds it, so the search item's visibility follows the current
     * isFetching value.
     */
    private fun resetSearch() {
        invalidateOptionsMenu()
        searchMenuItem?.collapseActionView()
        searchView?.setQuery("", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.videos)

        // Bind layout
        binding = DataBindingUtil.setContentView(this, R.layout.activity_videos)
        songsRecycler = binding?.songsListLayout?.recyclerView
        foldersRecycler = binding?.foldersListLayout?.recyclerView


        setupActionBar()

        // ViewModels
        viewModel = ViewModelProvider(this).get(FolderViewModel2::class.java)



        // Albumart
        loadAlbumArt(this.binding?.albumArtLayout?.albumArt, null, false, null)

        // Back button
        binding?.goBackLayout?.backLayout?.setOnClickListener {
            // Returns to the folder list without forcing a refresh.
            loadFolders(false)
        }

        // Ask permissions and load folders
        if (PermissionHelper(this, this).checkPermission(6)) {
            loadFolders(true)
        }

        // LiveData observers
        viewModel.folderListLiveData.observe(this, MultiCallbackHandler(2,this))
        viewModel.songsLiveData.observe(this, TaskCallback(1,this))
        shareViewModel.backupDone?.observe(this, LiveDataObserver(1,this))
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        newText?.length!!
        // Filtering happens only once a folder's videos are shown, since the adapter is null
        // before that. Returning false leaves the SearchView's own handling in place.
        adapter?.let { SongFilter(it).filter(newText) }
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is also passed to a PermissionHelper that has this activity as its listener.
        PermissionHelper(this, this).onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun setupRecyclerView() {
        // The grid setting only picks the layout manager here and is also passed to the adapter,
        // which receives it as one of its arguments.
        val isGrid = PreferenceHelper.getPreferences(this)
            .getBoolean("is_list_as_grid", false)

        adapter = SongAdapter()

        foldersRecycler?.itemAnimator = null
        foldersRecycler = foldersRecycler.also { AppUtils.optimizeRecyclerView(it) }
        foldersRecycler?.layoutManager = if (isGrid) {
            // A span count of 1 gives a single vertical column.
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        } else {
            LinearLayoutManager(this)
        }

        foldersRecycler?.adapter = adapter

        // The adapter receives the folder's current songs, this activity for both listener slots,
        // and the video adapter type.
        adapter?.submitSongs(
            this,
            viewModel.songs,
            this,
            isGrid,
            TypeAdapterEnum.VIDEO_ADAPTER
        )

        adapter?.let { a ->
            a.notifyItemChanged(a.itemCount)
        }

        // When no service is bound or nothing is playing, the URI is null. The list scrolls only
        // when findPositionByUri yields a non-null position.
        val songUri = musicService?.currentItem?.songUri
        adapter?.findPositionByUri(songUri)?.let { position->
            AppUtils.log(TAG, "current playing song and title are  matched")
            foldersRecycler?.scrollToPosition(position)

        }
    }

    /**
     * Clearing isFetching and searchQuery switches the screen back to folder mode, and the back
     * header is hidden to match.
     */
    private fun loadFolders(refreshList: Boolean) {
        viewModel.isFetching = false
        viewModel.searchQuery = null
        if(binding?.goBackLayout?.backLayout!=null) {
            binding?.goBackLayout?.backLayout?.visibility = View.GONE
        }
        // The fetch runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            viewModel.getFolders(refreshList, this@VideosActivity)
        }
    }


    fun updateContent(scan: FragmentUpdateEnum) {
        when {
            // Folder contents are only refreshed while isFetching is true and searchQuery is not
            // blank; any other request falls back to the folder list. For example, a click on
            // folder "Movies" sets both values and then sends SCAN, which reaches the second
            // branch.
            !viewModel.isFetching || !AppUtils.isNotBlankString(viewModel.searchQuery) -> {
                loadFolders(false)
            }
            // A SCAN, or an empty song list, always triggers a fresh fetch of the folder's songs,
            // whatever the request.
            scan==FragmentUpdateEnum.SCAN || viewModel.songs.isEmpty() -> {
                viewModel.getFolderSongs(this)
                AppUtils.log(TAG,TAG+" call => "+scan.name+" ")
            }
            else -> {
                when (scan) {
                    FragmentUpdateEnum.LIST_GRID -> {
                        // Switching between list and grid rebuilds the adapter and layout manager
                        // through showGoBackHeader.
                        showGoBackHeader(true)
                        AppUtils.log(TAG,TAG+" call => "+scan.name+" ")

                    }
                    FragmentUpdateEnum.SORTING -> {
                        viewModel.doApplyingSorting(this)
                        AppUtils.log(TAG,TAG+" call => "+scan.name+" ")

                    }

                    else ->{
                        // UPDATE, UPDATE_WITH_SCROLL, DELETE and any other request fetch the
                        // folder's songs again.
                        viewModel.getFolderSongs(this)
                        AppUtils.log(TAG,TAG+" call => "+scan.name+" ")
                    }

                }
            }
        }
    }

    override fun onBackPressed() {
        var flag = false
        // While a folder's contents are shown, back returns to the folder list and the event is
        // consumed; otherwise the default back handling runs.
        when (viewModel.isFetching) {
            true -> {
                loadFolders(false)
                flag = true
            }
            else -> {}
        }
        if (!flag) {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.videos_menu, menu)
        val actionView: View? = menu.findItem(R.id.action_video_search_view)?.actionView
        searchView = actionView as SearchView
        searchMenuItem = menu.findItem(R.id.action_video_search_view)
        searchView?.queryHint = getString(R.string.search_song_here)
        searchView?.setOnQueryTextFocusChangeListener(this)
        searchView?.setOnQueryTextListener(this)
        val action_settings = menu.findItem(R.id.action_video_search_view)
        val settings = menu.findItem(R.id.action_video_setting)
        // Dispatchers.Main posts this block, so it runs after onCreateOptionsMenu returns. The
        // search item is then visible only in folder-content mode, while the settings item is
        // always shown.
        lifecycleScope.launch(Dispatchers.Main) {
            action_settings?.let { nonNullAccent ->
                settings?.let { nonNullrs ->
                    action_settings.isVisible = viewModel.isFetching
                    nonNullrs.isVisible = true
                }
            }
        }
        return true
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Losing focus collapses the search view and clears its text without submitting.
        when (hasFocus) {
            false -> {
                searchMenuItem?.collapseActionView()
                searchView?.setQuery("", false)
            }
            else -> {

            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.action_video_setting -> {
                val anchor = findViewById<View>(R.id.action_video_setting)
                val inflater = layoutInflater
                val dBinding: SortSettingMenuPopupLayoutBinding =
                    SortSettingMenuPopupLayoutBinding.inflate(inflater)
                dBinding.popupMenuContainer.setBackgroundColor(
                    resources.getColor(accentColor)
                )
                // Sorting is offered only while a folder's videos are shown.
                if (viewModel.isFetching) {
                    dBinding.sortOption.visibility = View.VISIBLE
                } else {
                    dBinding.sortOption.visibility = View.GONE
                }
                val sharedPreferences = getSharedPreferences(
                    getString(R.string.app_name), MODE_PRIVATE
                )
                val isGrid = sharedPreferences.getBoolean("is_list_as_grid", false)
                // The labels offer the opposite of the stored state: with grid on, the row offers
                // list view, and with shuffle on, it offers shuffle off.
                if (isGrid) {
                    dBinding.gridListText.text = getString(R.string.list_view)
                    dBinding.gridListIcon.setImageResource(R.drawable.ic_list)
                } else {
                    dBinding.gridListText.text = getString(R.string.grid_view)
                    dBinding.gridListIcon.setImageResource(R.drawable.ic_grid)
                }

                // Holder objects let the click listeners share one mutable shuffle flag and one
                // popup reference with this method.
                val isShuffleEnabled = Ref.BooleanRef()
                isShuffleEnabled.element = getSharedPreferences(
                    getString(R.string.app_name), MODE_PRIVATE
                ).getBoolean("is_shuffle_mode_enabe", false)

                if (isShuffleEnabled.element) {
                    dBinding.shuffleText?.text = getString(R.string.shuffle_off)
                } else {
                    dBinding.shuffleText?.text = getString(R.string.shuffle_on)
                }

                val popupWindow = Ref.ObjectRef<PopupWindow>()
                popupWindow.element = PopupWindow(
                    dBinding.root,
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    true
                )

                popupWindow.element.apply {
                    // A background drawable is set together with isOutsideTouchable so that a
                    // touch outside can dismiss the popup.
                    setBackgroundDrawable(BitmapDrawable())
                    isOutsideTouchable = true
                    showAsDropDown(anchor)
                    update()
                }
                dBinding.gridListOption.setOnClickListener(
                    PopupOptionClickListener(
                        popupWindow,
                        this,
                        0
                    )
                )

                dBinding.sortOption.setOnClickListener(
                    PopupDismissClickListener(
                        popupWindow, this
                    )
                )
                dBinding.shuffleOption.setOnClickListener(
                    ShuffleToggleClickListener(
                        popupWindow,
                        isShuffleEnabled,
                        this
                    )
                )
            }

        }

        return super.onOptionsItemSelected(item)
    }



    override fun onFolderClick(
        view: View, item: FolderItem, action: FolderAlbumPlayLIstClickEnum?
    ) {
        // Clicks on a folder without a name are ignored.
        item.folder_name?.let { folderName ->
            viewModel.apply {
                isFetching = true
                searchQuery = folderName
            }

            // The screen state is set before SCAN is sent so that updateContent takes the
            // folder-song branch. resetSearch then rebuilds the menu, which makes the search item
            // visible.
            updateContent(FragmentUpdateEnum.SCAN)
            resetSearch()
        }
    }

   /**
    * These player callbacks leave the screen unchanged.
    */
   override fun onPlaybackReady() {

    }

    override fun onPlaybackPaused() {

    }

    override fun onQueueChanged() {

    }

    override fun onPlayerBound(player: ExoPlayer?, service: PlayerMusicService?) {

    }



    override  fun end() {

    }


    /**
     * This rebuilds the adapter through setupRecyclerView, then shows the folders container with
     * the go-back header and hides the songs container.
     */
    fun showGoBackHeader(show: Boolean) {
        this.setupRecyclerView()
        binding?.goBackLayout?.titleText?.text = this.getString(R.string.go_back_on_folder_list)
        binding?.foldersContainer?.visibility = View.VISIBLE
        binding?.songsContainer?.visibility = View.GONE
        binding?.goBackLayout?.backLayout?.visibility = View.VISIBLE
    }



    override fun onPlayingRowChanged(prpe: PlayingRowPositionEnum) {
        AppUtils.log(TAG,TAG+" update function is "+prpe.name)

        // Branches follow the declaration order of PlayingRowPositionEnum
        when (prpe.ordinal) {
            // The first three constants refresh the songs and scroll.
            0, 1, 2 -> {
                updateContent(FragmentUpdateEnum.UPDATE_WITH_SCROLL)
            }

            3, 4, 7 -> {
                updateContent(FragmentUpdateEnum.UPDATE)
            }

            5 -> {

                updateContent(FragmentUpdateEnum.DELETE)
            }

            else -> {}
        }

    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Filtering already follows each text change, so a submit adds nothing and the
        // SearchView's default handling applies.
        return false
    }

}
