/*
 * Shows the recently played songs in a RecyclerView and passes taps to the hosting MainActivity,
 * either to play them or to open a popup menu. After the view is created, the fragment observes
 * RecentPlayedViewModel.songsLiveData. Each emission calls setupList, which picks a layout from
 * the "is_list_as_grid" flag, binds viewModel.songList to a new BackgroundAdapter and scrolls to
 * the song that is playing. Outside refresh requests arrive through onFragmentUpdate. It either
 * reloads from the database, which later fires the observer, or rebinds or filters the current
 * adapter. Nothing runs until mainActivity is set, and it is set only when the host is a
 * MainActivity.
 */
package com.bridelin.jdmusicplayer.ui.pager.recent_played

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import preferences.PreferenceHelper
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.SongsDao
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.ui.pager.songs.TypeAdapterEnum
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.view_model.MainActivityViewModel
import adapters.BackgroundAdapter
import adapters.SongsFilter
import listeners.DialogActionListener
import databinding.RecentPlayedFragmentBinding

class RecentPlayedFragment : Fragment(), DialogActionListener {

    lateinit var viewModel: RecentPlayedViewModel
    var adapter: BackgroundAdapter? = null
    var recyclerView: RecyclerView? = null
    var mainActivity: MainActivity? = null
    private val TAG = RecentPlayedFragment::class.java.simpleName

    private val mainViewModel: MainActivityViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to this fragment, so songList survives recreation of the view.
        viewModel = ViewModelProvider(this).get(RecentPlayedViewModel::class.java)
        // Every posted list rebuilds the adapter from scratch instead of updating it in place.
        viewModel.songsLiveData.observe(viewLifecycleOwner, Observer {
            setupList()
        })
        when (activity) {
            is MainActivity -> {
                // Only an empty songList starts the first load. A ViewModel that already holds
                // songs skips the load, and LiveData still redelivers the last posted value to the
                // new observer.
                mainActivity = activity as MainActivity?
                if (viewModel.songList.size == 0) onFragmentUpdate(FragmentUpdateEnum.SCAN, null)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<RecentPlayedFragmentBinding>(
            inflater,
            R.layout.recent_played_fragment,
            container,
            false
        )
        recyclerView = binding?.includedList?.recyclerView
        return binding?.root
    }

    private fun setupList() {
        mainActivity?.let {
            // Falls back to list mode when the fragment is detached from its activity.
            val isGrid =
                activity?.let { PreferenceHelper.getPreferences(it).getBoolean("is_list_as_grid", false) }
                    ?: false
            adapter = BackgroundAdapter()
            recyclerView?.itemAnimator = null
            AppUtils.optimizeRecyclerView(recyclerView)
            // With a span count of 1, grid mode still lays items out in a single column.
            recyclerView?.layoutManager =
                if (isGrid) StaggeredGridLayoutManager(
                    1,
                    StaggeredGridLayoutManager.VERTICAL
                )
                else LinearLayoutManager(it)
            recyclerView?.adapter = adapter
            adapter?.setData(
                activity,
                viewModel.songList,
                this,
                isGrid,
                TypeAdapterEnum.SONG_ADAPTER
            )
            // Redraws the row at the selected index. getSelectedIndex must return non-null here,
            // or !! throws a NullPointerException.
            adapter?.let { currentAdapter -> currentAdapter.notifyItemChanged(currentAdapter.getSelectedIndex()!!) }
            scrollToCurrentSong()
        }
    }

    private fun scrollToCurrentSong() {
        // The result is null when there is no adapter, no service or no current item, and then the
        // scroll position stays as it is.
        val index = adapter?.findSongPosition(mainActivity?.musicService?.currentItem?.songUri)
        if (index != null) {
            AppUtils.log(TAG, "current playing song and title are  matched")
            recyclerView?.scrollToPosition(index)
        }
    }

    /**
     * Branches are tested in order. SCAN, or any request while songList is empty, reloads first,
     * so a SEARCH on an empty list reloads instead of filtering. s1 is read only for SEARCH.
     */
    fun onFragmentUpdate(fue: FragmentUpdateEnum, s1: String?) {
        mainActivity?.let {
            when {
                fue == FragmentUpdateEnum.SCAN || viewModel.songList.size == 0 -> viewModel.getAllSongs(
                    it
                )
                fue == FragmentUpdateEnum.LIST_GRID -> refreshList(true)
                fue == FragmentUpdateEnum.DELETE -> viewModel.getAllSongs(it)
                fue == FragmentUpdateEnum.UPDATE -> refreshList(false)
                fue == FragmentUpdateEnum.UPDATE_WITH_SCROLL -> {
                    refreshList(false)
                    scrollToCurrentSong()
                }

                fue == FragmentUpdateEnum.PAGER_SWAP -> viewModel.getAllSongs(it)
                // SORTING is accepted but leaves the list unchanged.
                fue == FragmentUpdateEnum.SORTING -> {
                }

                fue == FragmentUpdateEnum.SEARCH -> if (s1 != null) {
                    adapter?.let { it1 -> SongsFilter(it1).filter(s1) }
                }

                else -> viewModel.getAllSongs(it)
            }
            AppUtils.log(TAG, "$TAG call => ${fue.name} ")
        }
    }

    /**
     * true forces a full rebuild, which LIST_GRID uses to swap the layout manager. false rebinds
     * the existing adapter and rebuilds only when no adapter exists yet.
     */
    fun refreshList(b: Boolean) {
        mainActivity?.let {
            if (b) setupList()
            else if (adapter == null) setupList()
            else {
                // Reads the grid flag from the SharedPreferences file named after
                // R.string.app_name, not through PreferenceHelper as setupList does.
                val sp1 = it.getSharedPreferences(it.getString(R.string.app_name), Context.MODE_PRIVATE)
                val isGrid = sp1.getBoolean("is_list_as_grid", false)
                recyclerView?.itemAnimator = null
                adapter?.setData(
                    it,
                    viewModel.songList,
                    this,
                    isGrid,
                    TypeAdapterEnum.SONG_ADAPTER
                )
                adapter?.let { currentAdapter -> currentAdapter.notifyItemChanged(currentAdapter.getSelectedIndex()!!) }
            }
        }
    }

    /**
     * The row-root ids of both item layouts start playback of the whole list at position. The
     * settings-image ids open the popup for songs[position]. refreshFragmentMenu runs before every
     * click is handled.
     */
    override fun onItemClick(
        view: View,
        position: Int,
        songs: java.util.ArrayList<MusicItem>
    ) {
        mainActivity?.let {
            it.refreshFragmentMenu()
            when (view.id) {
                R.id.sigr_main_lay -> {
                    it.playSongs(SongsDao(position, songs))
                }
                R.id.sigr_setting_img -> {
                    it.showPopupMenu(view, position, songs[position], false)
                }
                R.id.silr_main_lay -> {
                    AppUtils.log(TAG, "position is $position and size is ${songs.size}")
                    it.playSongs(SongsDao(position, songs))
                }
                R.id.silr_setting_img -> {
                    it.showPopupMenu(view, position, songs[position], false)
                }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
        const val REFRESH_FLAG = 0
    }
}
