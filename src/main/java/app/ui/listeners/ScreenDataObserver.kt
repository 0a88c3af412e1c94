/*
 * A single LiveData observer whose integer type chooses the screen to update and how the emitted
 * value is read. Type 0 treats the value as a readiness flag for MainActivity; once it is true,
 * the observer runs startup, picks a bottom menu and binds it to the navigation controller. Type 1
 * builds the background list from MusicItem values, type 2 rebuilds the album list from the
 * fragment's view model and type 3 refreshes the folder list. Every other type hands a network
 * response to ComedyFragment, and each branch casts target unconditionally.
 */
package app.ui.listeners

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.FolderAlbumPlayListEnum
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.background.BackgroundActivity
import com.bridelin.jdmusicplayer.ui.pager.album.AlbumFragment
import com.bridelin.jdmusicplayer.ui.pager.folder.FolderFragment
import com.bridelin.jdmusicplayer.ui.pager.songs.TypeAdapterEnum
import com.bridelin.jdmusicplayer.utils.AppApplication
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.comedy.ComedyFragment
import adapters.BackgroundAdapter
import app.folders.FolderAdapter
import app.startup.StartupHelper
import helpers.ItemIdUtils
import java.lang.ref.WeakReference

/**
 * type and target are fixed at construction, so one instance always serves the same screen. A
 * target of the wrong class throws ClassCastException on the first emission.
 */
class ScreenDataObserver(val type: Int, val target: Any) : Observer<Any?> {

    override fun onChanged(value: Any?) {

        when (type) {

            // ─── MainActivity ───────────────────────────────────────────────
            0 -> {
                val activity = target as MainActivity
                // A null or false value leaves the screen untouched; only true starts the setup
                // below.
                val isReady = value as Boolean?

                if (isReady != null && isReady) {
                    AppUtils.dismissLoadingDialog()
                    val startupRunner = StartupHelper.Runner(activity)
                    startupRunner.activity = activity
                    startupRunner.run()
                    // The bar is stored on the activity, so the menu, navigation and tint steps
                    // below all read it from there and tolerate it being null.
                    activity.bottomNavigationView = activity.mBinding.appBarMainLay.contentMainLay.bottomNavigation
                    AppApplication()
                    val isAppFirstTime = ItemIdUtils.isFirstTime(activity)
                    AppApplication()
                    val sPref = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE)
                    val youtubeKey = sPref.getString("alrerel_data_v3_api_key", null)

                    // Pick the bottom menu depending on the stored YouTube API key
                    if (isAppFirstTime.not() and (youtubeKey.orEmpty().trim().length > 10)) {
                        // Clearing first makes inflateMenu replace the items instead of adding
                        // them next to an existing menu.
                        activity.bottomNavigationView?.menu?.clear()
                        activity.bottomNavigationView?.inflateMenu(R.menu.bottom_nav_menu)
                    } else {
                        activity.bottomNavigationView?.menu?.clear()
                        activity.bottomNavigationView?.inflateMenu(R.menu.bottom_nav_menu_without_youtube)
                    }

                    // An empty reselect listener makes taps on the already selected item do
                    // nothing instead of reaching the item-selected listener set below.
                    activity.bottomNavigationView?.setOnNavigationItemReselectedListener { _ -> }
                    // If the container is absent, the menu stays unwired to navigation, but the
                    // tint and the final dismissLoadingDialog call still run.
                    val navHostFragment = activity.supportFragmentManager.findFragmentById(R.id.cm_fragment_container_view)
                    if (navHostFragment != null) {
                        // Walk up the fragment tree looking for the hosting NavHostFragment
                        var foundController: NavController? = null
                        var current: Fragment? = navHostFragment
                        // Each pass tests the fragment itself, then its manager's primary
                        // navigation fragment, then climbs to the parent. The loop stops at the
                        // first NavHostFragment or above the topmost fragment.
                        while (current != null) {
                            if (current is NavHostFragment) {
                                foundController = current.navController
                                break
                            }
                            val primaryNavigationFragment = current.parentFragmentManager.primaryNavigationFragment
                            if (primaryNavigationFragment is NavHostFragment) {
                                foundController = primaryNavigationFragment.navController
                                break
                            }
                            current = current.parentFragment
                        }
                        // With no NavHostFragment found, the controller comes from the fragment's
                        // view. A dialog fragment without a view uses its window's decor view, and
                        // failing both, an IllegalStateException stops setup.
                        val navController: NavController = foundController ?: run {
                            val fragmentView = navHostFragment.view
                            if (fragmentView != null) {
                                Navigation.findNavController(fragmentView)
                            } else {
                                val decorView = (navHostFragment as? DialogFragment)?.dialog?.window?.decorView
                                    ?: throw IllegalStateException("Fragment $navHostFragment does not have a NavController set")
                                Navigation.findNavController(decorView)
                            }
                        }
                        // Setting an inflated graph replaces any graph the controller had, and it
                        // starts with no arguments.
                        navController.setGraph(navController.navInflater.inflate(R.xml.bottom_navigation), null)
                        activity.bottomNavigationView?.let {
                            // The listener returns whether NavigationUI could navigate to the
                            // item's destination, which decides whether the item shows as
                            // selected.
                            it.setOnItemSelectedListener { item ->
                                NavigationUI.onNavDestinationSelected(item, navController)
                            }
                            // The bar is held only weakly, so the controller does not keep the
                            // view alive. Once the bar is collected, the listener removes itself
                            // on the next destination change.
                            val reference = WeakReference(it)
                            // Keeps the selected bottom item in sync with the current destination
                            val listener = object : NavController.OnDestinationChangedListener {
                                override fun onDestinationChanged(
                                    controller: NavController,
                                    destination: NavDestination,
                                    arguments: Bundle?
                                ) {
                                    val navigationBar = reference.get()
                                    if (navigationBar == null) {
                                        controller.removeOnDestinationChangedListener(this)
                                        return
                                    }
                                    val menu = navigationBar.menu
                                    for (index in 0 until menu.size()) {
                                        val item = menu.getItem(index)
                                        // hierarchy yields the destination and each enclosing
                                        // graph, so an item whose id matches a parent graph is
                                        // also checked for any destination nested inside it.
                                        if (destination.hierarchy.any { node -> node.id == item.itemId }) {
                                            item.isChecked = true
                                        }
                                    }
                                }
                            }
                            navController.addOnDestinationChangedListener(listener)
                        }
                    }
                    activity.applyNavTint(activity.bottomNavigationView)
                    AppUtils.dismissLoadingDialog()
                }
            }

            // ─── BackgroundActivity ──────────────────────────────────────────
            1 -> {
                val activity = target as BackgroundActivity
                // The cast checks only ArrayList at run time; element types are not verified until
                // the items are used.
                @Suppress("UNCHECKED_CAST")
                val allMusicItem = value as ArrayList<MusicItem>

                val sPref = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE)
                // Grid mode defaults to false when the preference was never stored.
                val isGridMode = sPref.getBoolean("is_list_as_grid", false)

                // A new adapter is created on every emission, replacing the previous one and its
                // state.
                activity.backgroundAdapter = BackgroundAdapter()
                activity.themeRecyclerView?.itemAnimator = null
                val recyclerView = activity.themeRecyclerView
                AppUtils.optimizeRecyclerView(recyclerView)
                activity.themeRecyclerView = recyclerView
                // Grid mode gives a vertical staggered grid of two columns; otherwise a single
                // vertical list is used.
                recyclerView?.layoutManager = if (isGridMode) StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) else LinearLayoutManager(activity)
                activity.themeRecyclerView?.adapter = activity.backgroundAdapter
                // Items are set after the adapter is attached, so the list fills in place.
                activity.backgroundAdapter?.setItems(activity, allMusicItem, activity, isGridMode, TypeAdapterEnum.BACKGROUND_ADAPTER)
                activity.backgroundAdapter?.let {
                    val position = it.getSelectedPosition()
                    // The selected position must be non-null here, or !! throws
                    // NullPointerException. Only that one row is redrawn.
                    it.notifyItemChanged(position!!)
                }
            }

            // ─── AlbumFragment ───────────────────────────────────────────────
            2 -> {
                val fragment = target as AlbumFragment
                val activity = fragment.mainActivity
                // Without a MainActivity nothing changes, not even view visibility.
                if (activity != null) {
                    // The album list is shown and the song list and back bar are hidden, so the
                    // screen returns to the album overview.
                    fragment.binding?.songListLay?.setVisibility(View.GONE)
                    fragment.binding?.albumListLay?.setVisibility(View.VISIBLE)
                    fragment.binding?.back?.backLayout?.setVisibility(View.GONE)
                    fragment.firstRecyclerView?.setItemAnimator(null)
                    val context = fragment.context
                    // A detached fragment has no context, and then the list layout is used.
                    val isGridMode = if (context != null) {
                        val sPref = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
                        sPref.getBoolean("is_list_as_grid", false)
                    } else {
                        false
                    }
                    val recyclerView = fragment.firstRecyclerView
                    AppUtils.optimizeRecyclerView(recyclerView)
                    fragment.firstRecyclerView = recyclerView
                    recyclerView?.layoutManager = if (isGridMode) StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) else LinearLayoutManager(activity)
                    // The emitted value is not read; the adapter takes
                    // fragment.viewModel.folderList as it is at this moment.
                    val folderAdapter = FolderAdapter(activity, fragment.viewModel.folderList, fragment, isGridMode, FolderAlbumPlayListEnum.ALBUM_ENUM)
                    fragment.firstRecyclerView?.adapter = folderAdapter
                }
            }

            // ─── FolderFragment ──────────────────────────────────────────────
            3 -> {
                val fragment = target as FolderFragment
                // The emitted value is ignored; the change only triggers updateList(true).
                fragment.updateList(true)
            }

            // ─── ComedyFragment ──────────────────────────────────────────────
            else -> {
                // Any type outside 0 to 3, including negative numbers, lands here.
                val fragment = target as ComedyFragment
                // Generics are erased, so the cast checks only that the value is a
                // NetworkResponse.
                @Suppress("UNCHECKED_CAST")
                val alreRelDataRes = value as NetworkResponse<AlreRelDataResponse>
                fragment.handleVideosResponse(alreRelDataRes, true)
            }
        }
    }
}
