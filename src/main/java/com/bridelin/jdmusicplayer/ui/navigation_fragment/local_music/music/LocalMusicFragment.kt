/*
 * Hosts the local-music screen: a tab layout over a view pager whose pages are built by
 * SectionsPagerAdapter in the child fragment manager. Search typing, playing-row changes and
 * per-song menu actions are routed to whichever page is showing, using getCurrentFragment to find
 * it and updateCurrentFragment to call that page's own update method by its concrete type. The
 * settings popup and the search item's visibility both depend on the current page and on flags in
 * its view model. onAttach stores the host as MainActivity, and onCreateView sets up the pager, so
 * most other methods depend on both having run first.
 */
package com.bridelin.jdmusicplayer.ui.navigation_fragment.local_music.music

import android.content.Context
import android.graphics.Color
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
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.enums.MenuActionEnum
import com.bridelin.jdmusicplayer.enums.DialogTypeEnum
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum
import com.bridelin.jdmusicplayer.enums.PlayingRowPositionEnum
import com.bridelin.jdmusicplayer.repository.AppRepository
import com.bridelin.jdmusicplayer.ui.BaseActivity
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.ui.pager.album.AlbumFragment
import com.bridelin.jdmusicplayer.ui.pager.favorite.FavoriteFragment
import com.bridelin.jdmusicplayer.ui.pager.folder.FolderFragment
import com.bridelin.jdmusicplayer.ui.pager.playlist.PlaylistFragment
import com.bridelin.jdmusicplayer.ui.pager.recent_added.RecentAddedFragment
import com.bridelin.jdmusicplayer.ui.pager.recent_played.RecentPlayedFragment
import com.bridelin.jdmusicplayer.ui.pager.songs.SongsFragment
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.view_model.MainActivityViewModel
import com.bridelin.jdmusicplayer.view_model.ShareViewModel
import com.bridelin.jdmusicplayer.dao.MenuItem as DaoMenuItem
import app.music.ui.PopupOptionClickListener
import permissions.PermissionHelper
import drawer.ActionClickListener
import drawer.SectionsPagerAdapter
import localmusic.LocalMusicPageChangeListener
import app.ui.local.LocalMusicViewModel
import localmusic.MenuOptionClickListener
import databinding.LocalMusicFragmentBinding
import databinding.SortSettingMenuPopupLayoutBinding
import menu.MenuActionListener
import callbacks.PlayingRowListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Implements the search and list callback interfaces itself, so the search view, the pager
 * listener and the popup listeners all call back into this one instance.
 */
class LocalMusicFragment : Fragment(), PlayingRowListener, MenuActionListener,
    View.OnFocusChangeListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    /**
     * Used as the log prefix in onPlayingRowChanged.
     */
    private val tag = LocalMusicFragment::class.java.simpleName
    private val viewModel: LocalMusicViewModel by viewModels()
    private val shareViewModel: ShareViewModel by activityViewModels()
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: LocalMusicFragmentBinding
    private lateinit var mainActivity: MainActivity
    /**
     * Both search fields stay null until onCreateOptionsMenu runs, so every use of them outside
     * that method is null-aware.
     */
    var searchView: SearchView? = null
    var searchMenuItem: MenuItem? = null
    companion object {
        val defaultPosition = 0
    }

    /**
     * Assigned in onCreateView. getCurrentFragment reads its id and currentItem, so calling that
     * before the view is created throws.
     */
    private lateinit var mViewPager: ViewPager
    private lateinit var mTabLayout: TabLayout
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment becomes visible, so the player bar comes back after another
        // screen hides it.
        getMainActivity().showPlayerBar()
    }

    //  Update fragment function
    fun updateCurrentFragment(fue: FragmentUpdateEnum, s: String?) {
        try {
            val currentFragment = getCurrentFragment()
            currentFragment?.let { cf ->
                if (cf is SongsFragment) {
                    cf.updateFragment(fue, s)
                } else if (cf is FolderFragment) {
                    cf.handleUpdate(fue, s)
                } else if (cf is AlbumFragment) {
                    cf.handleUpdate(fue, s)
                } else if (cf is RecentAddedFragment) {
                    cf.handleUpdate(fue, s)
                } else if (cf is RecentPlayedFragment) {
                    cf.onFragmentUpdate(fue, s)
                } else if (cf is FavoriteFragment) {
                    cf.updateFragment(fue, s)
                } else if (cf is PlaylistFragment) {
                    cf.handleUpdate(fue, s)
                }
            }
        } catch (ex: Exception) {
            swipeRefreshLayout?.isRefreshing = false
        }
        swipeRefreshLayout?.isRefreshing = false
    }

    //  get current fragment
    fun getCurrentFragment(): Fragment? {
        // Returns null while detached so callers skip their work instead of touching a child
        // fragment manager that has no host.
        if (activity == null || !isAdded)
            return null
        // Looks up the page by the tag "android:switcher:<view pager id>:<position>" that
        // FragmentPagerAdapter gives it. Returns null when no child fragment has that tag, for
        // example before the page is first created.
        val f: Fragment? = childFragmentManager?.findFragmentByTag("android:switcher:${mViewPager.id}:${mViewPager.currentItem}")
        return f
    }

    //  get main activity
    fun getMainActivity(): MainActivity {
        // Throws if onAttach has not run yet, because the field is lateinit.
        return mainActivity
    }

    fun requireBaseActivity(): BaseActivity {
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        return requireActivity() as BaseActivity
    }

    //  keep the hosting main activity on attach
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a MainActivity; any other context makes attaching throw
        // ClassCastException.
        mainActivity = context as MainActivity
    }

    //  This function handle all options menu item click
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the settings item gets any handling, but the method returns true for every item, so
        // all selections count as consumed.
        if (item.itemId == R.id.action_setting) {
            // Looks up the menu item's view in the activity's layout so the popup can drop down
            // under the settings button.
            val settingMenuBtnItem = getMainActivity().findViewById<View>(R.id.action_setting) as View
            val popupMenuLayoutInflater: LayoutInflater = layoutInflater
            val popupMenuBinding: SortSettingMenuPopupLayoutBinding =
                SortSettingMenuPopupLayoutBinding.inflate(popupMenuLayoutInflater)
            popupMenuBinding.popupMenuContainer?.setBackgroundColor(
                resources.getColor(getMainActivity().getAccentColor())
            )
            val currentFragment = getCurrentFragment()
            // The grid/list option always shows for songs and favourites. For folders, albums and
            // playlists it shows only when their view-model flag is true. Otherwise it is hidden,
            // including when no page is found. Example: an AlbumFragment with isSorted false hides
            // it.
            if(currentFragment != null) {
                when(currentFragment) {
                    is SongsFragment, is FavoriteFragment -> {
                        popupMenuBinding.gridListOption?.isVisible = true
                    }
                  is FolderFragment -> {
                        if(currentFragment.viewModel.ascending) {
                            popupMenuBinding.gridListOption?.isVisible = true
                        } else {
                            popupMenuBinding.gridListOption?.isVisible = false
                        }
                    }

                    is AlbumFragment -> {
                       if(currentFragment.viewModel.isSorted) {
                           popupMenuBinding.gridListOption?.isVisible = true
                       } else {
                           popupMenuBinding.gridListOption?.isVisible = false
                       }
                    }
                    is PlaylistFragment -> {
                        if(currentFragment.viewModel.isLoaded) {
                            popupMenuBinding.gridListOption?.isVisible = true
                        } else {
                            popupMenuBinding.gridListOption?.isVisible = false
                        }
                    }
                    else -> {
                        popupMenuBinding.gridListOption?.isVisible = false
                    }
                }

            } else {
                popupMenuBinding.gridListOption?.isVisible = false
            }

            val context = requireContext()
            // Reads from a private preference file named by the app_name string; an unset key
            // reads as false. The label offers the opposite of the stored mode, so true shows the
            // list-view text and icon.
            val isListAsGridSharedPref: Boolean = context.getSharedPreferences(
                context.getString(R.string.app_name),
                Context.MODE_PRIVATE
            ).getBoolean("is_list_as_grid",false)
            if(isListAsGridSharedPref) {
                popupMenuBinding.gridListText.setText(getString(R.string.list_view))
                popupMenuBinding.gridListIcon.setImageResource(R.drawable.ic_list)
            } else {
                popupMenuBinding.gridListText.setText(getString(R.string.grid_view))
                popupMenuBinding.gridListIcon.setImageResource(R.drawable.ic_grid)
            }
            // shared with the popup click listeners
            val isShuffleModeEnable = Ref.BooleanRef()
            // Same preference file. As with grid/list, the text offers the opposite state: enabled
            // shows the shuffle-off label.
            isShuffleModeEnable.element = context.getSharedPreferences(
                context.getString(R.string.app_name),
                Context.MODE_PRIVATE
            ).getBoolean("is_shuffle_mode_enabe", false)

            if(isShuffleModeEnable.element) {
                popupMenuBinding.shuffleText.setText(getString(R.string.shuffle_off))
            } else {
                popupMenuBinding.shuffleText.setText(getString(R.string.shuffle_on))
            }
            // Held in a Ref so the click listeners below can reach this same PopupWindow instance.
            val popupMenu = Ref.ObjectRef<PopupWindow>()
            // Sized to its content. The last argument makes the popup focusable. Together with
            // outside-touchable and a background drawable, this lets a touch outside close it.
            popupMenu.element = PopupWindow(
                popupMenuBinding.root,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            popupMenu.element.apply {
                setBackgroundDrawable(BitmapDrawable())
                isOutsideTouchable = true
                showAsDropDown(settingMenuBtnItem)
                update()
            }
            // Listeners are attached after the popup is shown. Each one gets the popup holder,
            // this fragment and an integer argument.
            popupMenuBinding.sortOption?.setOnClickListener(PopupOptionClickListener(popupMenu, this, 1))
            popupMenuBinding.gridListOption?.setOnClickListener(MenuOptionClickListener(popupMenu, this, 0))
            popupMenuBinding.shuffleOption?.setOnClickListener(ActionClickListener(popupMenu, isShuffleModeEnable, this, 1))
        }
        return true
    }

    // create options menu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first stops items from being added twice when the menu is created again.
        menu.clear()
        getMainActivity().menuInflater?.inflate(R.menu.main, menu)
        searchMenuItem = menu.findItem(R.id.action_search_view)
        // The non-null cast throws if the search item has no action view.
        searchView = searchMenuItem?.getActionView() as SearchView
        searchView?.setQueryHint(getString(R.string.search_song_here))
        searchView?.setOnQueryTextFocusChangeListener(this)
        searchView?.setOnQueryTextListener(this)
        searchView?.setOnCloseListener(this)
        searchView?.setIconifiedByDefault(true)
        val searchMenuItem: MenuItem = menu.findItem(R.id.action_search_view)
        // Runs in a coroutine on the main thread after this method returns. For folder, album and
        // playlist pages the search item follows that page's view-model flag; any other page shows
        // it. With no current page, the visibility stays as inflated.
        lifecycleScope.launch(Dispatchers.Main) {
            searchMenuItem?.let { it ->
                val currentFragment = getCurrentFragment()
                currentFragment?.let { it1 ->
                    when(it1) {
                        is FolderFragment -> {
                            it.isVisible = it1.viewModel.ascending
                        }
                        is AlbumFragment -> {
                            it.isVisible = it1.viewModel.isSorted
                        }
                        is PlaylistFragment -> {
                            it.isVisible = it1.viewModel.isLoaded
                        }
                        else -> {
                            it.isVisible = true
                        }
                    }
                }
            }
        }
    }

    //  create local music fragment view, bind swipe view and view pager
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.local_music_fragment, container, false)
        // Without this call the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)

        // Uses the first entry of the titles array as the screen title.
        getMainActivity().setTitle(
            requireContext().resources.getStringArray(R.array.titles)[0]
        )
        mViewPager = mBinding.lmfViewPager

        // The adapter uses childFragmentManager, which is why getCurrentFragment searches that
        // manager for the pager's page tag.
        mViewPager.setAdapter(
            SectionsPagerAdapter(
                requireContext(),
                childFragmentManager
            )
        )
        mTabLayout = mBinding.ayTabLayout
        // Builds the tabs from the adapter's pages and keeps tab selection and pager position in
        // step.
        mTabLayout.setupWithViewPager(mViewPager)
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"))
        mTabLayout.setTabTextColors(
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF")
        )
        // Raises the tab layout above its sibling views in drawing order.
        mTabLayout.bringToFront()
        mViewPager.addOnPageChangeListener(
            LocalMusicPageChangeListener(this)
        )

        // Called every time the view is created, not only on the first visit.
        mainActivityViewModel.getRecentData(getMainActivity())

        swipeRefreshLayout = mBinding.swipeRefreshLayout
        // A pull starts a media rescan in the view's lifecycle scope. The spinner is turned off in
        // updateCurrentFragment and onPause.
        swipeRefreshLayout?.setOnRefreshListener {
            lifecycleScope.launch { mainActivityViewModel.doScanMediaOnRefresh(getMainActivity(),true) }
        }
        return mBinding.root
    }

    override fun onPause() {
        super.onPause()
        // Makes sure a refresh spinner is not still showing when the user comes back.
        swipeRefreshLayout?.isRefreshing = false
    }

    //Handle search view focus changes
    override fun onFocusChange(view: View?, focus: Boolean) {
        // When the search field loses focus, the search collapses and the query is cleared without
        // being submitted.
        if (!focus) {
            searchMenuItem?.collapseActionView()
            searchView?.setQuery("", false)
        }
    }

    //  Handle search query change listener
    override fun onQueryTextChange(newText: String?): Boolean {
        newText?.length!!
        // Forwards text only while the search view has focus. The empty query set in onFocusChange
        // after focus is lost therefore does not start a search. Returning false leaves the
        // SearchView's default handling in place.
        if (searchView!!.hasFocus()) {
            updateCurrentFragment(FragmentUpdateEnum.SEARCH, newText)
        }
        return false
    }


    /**
     * The grouping depends on enum declaration order. Ordinals 0 to 2 update with scrolling, 3, 4
     * and 7 update plainly, 5 deletes, and every other ordinal does nothing. Reordering the enum
     * changes this behaviour.
     */
    override fun onPlayingRowChanged(prpe: PlayingRowPositionEnum) {
        AppUtils.log(tag, tag + " update function is " + prpe.name)
        // grouped by PlayingRowPositionEnum ordinal
        when(prpe.ordinal) {
            0, 1, 2 -> {
                updateCurrentFragment(FragmentUpdateEnum.UPDATE_WITH_SCROLL, null)
            }
            3, 4, 7 -> {
                updateCurrentFragment(FragmentUpdateEnum.UPDATE, null)
            }
            5 -> {
                updateCurrentFragment(FragmentUpdateEnum.DELETE, null)
            }
        }
    }

    override fun onMenuItemSelected(item: DaoMenuItem) {

        when(item.actionMenu) {
            MenuActionEnum.FAVORITE -> {
                // The repository call runs on the IO dispatcher; toasts and page updates switch
                // back to Main.
                lifecycleScope.launch(Dispatchers.IO) {
                    val repository = AppRepository(getMainActivity().application)
                    val isFav = repository.doFavorite(item.musicItem)
                    withContext(Dispatchers.Main) {
                        // A result of 1 shows the removed toast and 2 shows the added toast; any
                        // other value shows no toast, but the page update below still runs.
                        if (isFav == 1) {
                            getMainActivity().showToast(
                                getString(R.string.remove_this_song_from_favorite_list_successfully))
                        } else if(isFav == 2) {
                            getMainActivity().showToast(
                                getString(R.string.added_this_song_in_favorite_list_successfully))
                        }
                        // On the favourites page the change goes through as DELETE, so the row is
                        // removed; other pages get FAVORITE. This only happens when a current page
                        // is found.
                        val cf = getCurrentFragment()
                        if(cf != null) {
                            if(cf is FavoriteFragment) {
                                onPlayingRowChanged(PlayingRowPositionEnum.DELETE)
                            } else {
                                onPlayingRowChanged(PlayingRowPositionEnum.FAVORITE)
                            }
                        }
                    }
                }
            }

            MenuActionEnum.ADD_TO_PLAYLIST -> {
                mainActivity.showAddToPlaylistDialog(item.musicItem)
            }

            MenuActionEnum.REMOVE_FROM_PLAYLIST -> {
                val musicItem = item.musicItem
                musicItem?.let {
                    // The item leaves its playlist by clearing playListName to an empty string and
                    // saving it through the shared view model. The current page then gets a DELETE
                    // update.
                    musicItem.playListName = ""
                    shareViewModel.updateItem(musicItem)
                    getMainActivity().
                    showToast(getString(R.string.remove_from_playlist) + " " + getString(R.string.alert_title_success))
                    onPlayingRowChanged(PlayingRowPositionEnum.DELETE)
                }
            }

            MenuActionEnum.ADD_TO_QUEUE -> {
                // Runs inside a lifecycleScope coroutine; when musicService is null, nothing is
                // queued.
                lifecycleScope.launch { mainActivity.musicService?.addToQueue(item.musicItem) }
            }

            MenuActionEnum.PLAY_NEXT -> {
                // Called directly, with no coroutine; it does nothing when musicService is null.
                mainActivity.musicService?.playNext(item.musicItem)
            }

            MenuActionEnum.SHARE -> {
                val context = requireContext()
                context.let {
                    // The uri and title are passed on as they are, even when null.
                    AppUtils.shareAudio(
                        context,
                        item.musicItem?.songUri,
                        item.musicItem?.title
                    )
                }
            }

            MenuActionEnum.DELETE -> {
                // Only opens a confirmation dialog. The deletion itself is tied to
                // DialogTypeEnum.DELETE_SONG and the item handed to the dialog, not done here.
                mainActivity.showConfirmDialog(getString(R.string.are_you_sure),
                    getString(R.string.delete_this_song),
                    getString(R.string.yes),
                    getString(R.string.no),
                    true,
                    getMainActivity(),
                    DialogTypeEnum.DELETE_SONG,
                    item.musicItem)
            }

            MenuActionEnum.RING_CUTTER -> {
                // Proceeds only when checkPermission(8) returns true. Otherwise nothing more
                // happens in this branch, and the item's real path is not used.
                val permissionHelper = PermissionHelper(getMainActivity(),getMainActivity())
                if(permissionHelper.checkPermission(8)) {
                    val musicItem = item.musicItem
                    musicItem?.let { AppUtils.openIxraLio(getMainActivity(), it.songRealPath,2,false) }
                }
            }

            MenuActionEnum.MP3_CUTTER -> {
                // Same flow as RING_CUTTER, but it checks with 9 and passes 1 instead of 2.
                val permissionHelper = PermissionHelper(getMainActivity(),getMainActivity())
                if(permissionHelper.checkPermission(9)) {
                    val musicItem = item.musicItem
                    musicItem?.let { AppUtils.openIxraLio(getMainActivity(), it.songRealPath,1,false) }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Returning false keeps the SearchView's default close behaviour.
     */
    override fun onClose(): Boolean {
        return false
    }

    /**
     * Submitting is not handled separately, because results already update on each text change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

}
