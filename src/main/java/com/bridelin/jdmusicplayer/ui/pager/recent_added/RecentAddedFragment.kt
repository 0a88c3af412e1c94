/*
 * Shows the recently added songs in a RecyclerView and routes taps on its rows to the hosting
 * MainActivity. onViewCreated starts observing RecentAddedViewModel and asks handleUpdate for the
 * first load. Each list the ViewModel posts reaches refreshList, which either builds the adapter
 * and layout manager through setupRecyclerView or passes songList to the existing adapter.
 * handleUpdate and refreshList do nothing until onViewCreated has set mainActivity, so calls made
 * before that are dropped.
 */
package com.bridelin.jdmusicplayer.ui.pager.recent_added

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import adapters.BackgroundAdapter
import adapters.SongsFilter

import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.SongsDao
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.ui.pager.songs.TypeAdapterEnum
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.view_model.MainActivityViewModel

import databinding.RecentAddedFragmentBinding

import listeners.DialogActionListener

class RecentAddedFragment : Fragment(), DialogActionListener {

    private val mainViewModel: MainActivityViewModel by viewModels()
    /**
     * Assigned in onViewCreated before mainActivity is set, so the mainActivity checks in
     * handleUpdate and setupRecyclerView also mean this is initialized.
     */
    private lateinit var viewModel: RecentAddedViewModel

    /**
     * Stays null until setupRecyclerView runs; refreshList uses that null to choose between a full
     * setup and reusing the adapter.
     */
    private var adapter: BackgroundAdapter? = null
    private var recyclerView: RecyclerView? = null

    private var mainActivity: MainActivity? = null
    private var TAG = RecentAddedFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = RecentAddedFragmentBinding.inflate(inflater, container, false)
        recyclerView = binding?.recyclerLayout?.recyclerView
        return binding?.root
    }

    /**
     * Handles the main area and the settings icon of both row layouts, the sigr_ and silr_ ids. A
     * main-area tap plays songs starting at position, wrapped in a SongsDao. A settings tap opens
     * the popup menu for songs[position]. refreshFragmentMenu runs on every click, including ids
     * that match no branch.
     */
    override fun onItemClick(view: View, position: Int, songs: ArrayList<MusicItem>) {
        if (mainActivity != null) {
            mainActivity?.refreshFragmentMenu()
            when (view.id) {
                R.id.sigr_main_lay -> {
                    val data = SongsDao(position, songs)
                    mainActivity?.playSongs(data)
                }
                R.id.sigr_setting_img -> {
                    mainActivity?.showPopupMenu(view, position, songs[position], false)
                }
                R.id.silr_main_lay -> {
                    AppUtils.log(TAG, "position is $position and size is ${songs.size}")

                    val data = SongsDao(position, songs)
                    mainActivity?.playSongs(data)
                }
                R.id.silr_setting_img -> {
                    mainActivity?.showPopupMenu(view, position, songs[position], false)
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[RecentAddedViewModel::class.java]
        // The posted value is ignored; refreshList reads viewModel.songList, which getAllSongs
        // assigns before posting.
        val songsObserver = Observer<ArrayList<MusicItem>> {
            refreshList(false)
        }

        // Bound to viewLifecycleOwner so updates stop when the view is destroyed, while the
        // ViewModel and its list live on.
        viewModel.songs.observe(viewLifecycleOwner, songsObserver)

        val activity = activity
        // The is check alone already excludes null.
        if (activity != null && activity is MainActivity) {
            mainActivity = activity

            // Loads only when the list is empty, so a new view keeps the list the ViewModel already
            // holds.
            if (viewModel.songList.size == 0)
                handleUpdate(FragmentUpdateEnum.SCAN)
        }
    }


    fun setupRecyclerView() {
        if (mainActivity != null) {

            // Read from the "is_list_as_grid" preference; true gives a one-column
            // StaggeredGridLayoutManager, false a LinearLayoutManager.
            var isList = false
            val activity = activity
            if (activity != null) {
                val pref = activity.getSharedPreferences(
                    activity.getString(R.string.app_name), Context.MODE_PRIVATE
                )
                isList = pref.getBoolean("is_list_as_grid", false)
            }
            adapter = BackgroundAdapter()
            recyclerView?.itemAnimator = null
            // The reference is replaced with the view returned by AppUtils.optimizeRecyclerView,
            // and the layout manager and adapter below go onto that returned view.
            recyclerView = AppUtils.optimizeRecyclerView(recyclerView)
            recyclerView?.layoutManager =
                if (isList) StaggeredGridLayoutManager(
                    1, StaggeredGridLayoutManager.VERTICAL
                ) else LinearLayoutManager(mainActivity)
            recyclerView?.adapter = adapter
            adapter?.setup(
                this.activity, viewModel.songList, this, isList,
                TypeAdapterEnum.SONG_ADAPTER
            )
            // Re-applies the adapter's own currentPosition; the !! needs setup to have left it
            // non-null.
            adapter?.let { it.setCurrentPosition(it.currentPosition!!) }
            scrollToPlayingSong()
        }
    }


    /**
     * Looks up the adapter row whose URI matches the song the music service is playing. Without a
     * service or current item, pathI stays null and is still passed to findPositionByUri. The list
     * scrolls only when a position comes back.
     */
    fun scrollToPlayingSong() {

        var pos: Int? = null
        var pathI: String? = null

        if (adapter != null) {
            if (mainActivity != null && mainActivity?.musicService != null) {
                mainActivity?.musicService?.let {
                    pathI = it.currentItem?.songUri
                }
            }
            pos = adapter!!.findPositionByUri(pathI)
        }

        if (pos != null) {
            AppUtils.logDebug(TAG, "current playing song and title are  matched")
            recyclerView?.scrollToPosition(pos)
        }
    }

    /**
     * A SCAN, or any update while songList is empty, reloads from the database, and the result
     * returns through the observer. For example, UPDATE on an empty list reloads instead of
     * refreshing. Otherwise LIST_GRID rebuilds the adapter and UPDATE reuses it. DELETE,
     * PAGER_SWAP and unlisted values reload, SORTING does nothing, and SEARCH filters the adapter
     * by data when both are non-null.
     */
    fun handleUpdate(fue: FragmentUpdateEnum, data: String? = null) {
        if (mainActivity != null) {
            // a scan or an empty list always reloads the songs
            if (fue == FragmentUpdateEnum.SCAN || viewModel.songList.size == 0) {
                viewModel.getAllSongs(mainActivity!!)
            } else {
                when (fue) {
                    FragmentUpdateEnum.LIST_GRID -> refreshList(true)
                    FragmentUpdateEnum.DELETE -> viewModel.getAllSongs(mainActivity!!)
                    FragmentUpdateEnum.UPDATE -> refreshList(false)
                    FragmentUpdateEnum.UPDATE_WITH_SCROLL -> {
                        refreshList(false)
                        // Runs after the refresh so the position is looked up in the adapter's
                        // current list.
                        scrollToPlayingSong()
                    }
                    FragmentUpdateEnum.PAGER_SWAP -> {
                        viewModel.getAllSongs(mainActivity!!)
                    }
                    FragmentUpdateEnum.SORTING -> {
                    }
                    FragmentUpdateEnum.SEARCH -> {
                        data?.let { adapter?.let { SongsFilter(it).filter(data) } }
                    }
                    else -> {
                        viewModel.getAllSongs(mainActivity!!)
                    }
                }
            }
            AppUtils.log(TAG, " call => " + fue.name + " ")
        }
    }

    /**
     * With changeAdapter true, the recycler setup is always rebuilt. With false, the existing
     * adapter gets songList and the current list/grid preference, or a full setup runs if no
     * adapter exists yet.
     */
    fun refreshList(changeAdapter: Boolean) {
        var isList = false
        val activity = mainActivity
        if (activity != null) {
            if (changeAdapter) {
                setupRecyclerView()
            } else {
                if (adapter != null) {

                    val pref = activity.getSharedPreferences(
                        activity.getString(R.string.app_name), Context.MODE_PRIVATE
                    )
                    isList = pref.getBoolean("is_list_as_grid", false)

                    recyclerView?.itemAnimator = null
                    adapter?.setup(
                        activity, viewModel.songList, this, isList,
                        TypeAdapterEnum.SONG_ADAPTER
                    )
                    adapter?.let { it.setCurrentPosition(it.currentPosition!!) }
                } else {
                    setupRecyclerView()
                }
            }
        }
    }
}
