/*
 * Shows the stored songs in a RecyclerView and turns each update request into either an in-place
 * refresh or a database reload. onActivityCreated gets the SongsViewModel, observes its
 * songsLiveData through an EventDispatcher, and asks for a SCAN when the view model holds no
 * songs. updateFragment branches on FragmentUpdateEnum: several cases rebuild or reconfigure the
 * adapter from viewModel.songs through refreshList, while SCAN, DELETE, other values or an empty
 * list reload through getAllSongs. Row taps come back through onItemClick, which either plays the
 * tapped list or opens its popup menu on MainActivity.
 */
package com.bridelin.jdmusicplayer.ui.pager.songs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import preferences.PreferenceHelper
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.SongsDao
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.databinding.SongsFragmentBinding
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.view_model.MainActivityViewModel
import adapters.BackgroundAdapter
import adapters.SongsFilter
import kotlinx.coroutines.launch
import listeners.DialogActionListener
import sorting.SongSorter
import events.EventDispatcher

class SongsFragment : Fragment(), DialogActionListener {
    /**
     * Shared with the host activity and passed to getAllSongs, which uses it to start a media scan
     * when the database table is empty.
     */
    private val mainViewModel: MainActivityViewModel by activityViewModels()
    private val tag = SongsFragment::class.java.simpleName
    private lateinit var viewModel: SongsViewModel
    private var recyclerView: RecyclerView? = null
    private var songAdapter: BackgroundAdapter? = null
    /**
     * Set only in onActivityCreated when the host is a MainActivity; while it is null,
     * updateFragment, refreshList, setupRecyclerView and onItemClick do nothing.
     */
    private var mainActivity: MainActivity? = null

    companion object {
        const val DEFAULT_INDEX = 0
        const val START_INDEX = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so its song list is separate from the activity-wide
        // mainViewModel.
        viewModel = ViewModelProvider(this)[SongsViewModel::class.java]
        // The observer is tied to the view lifecycle, so it stops receiving lists once the
        // fragment's view is destroyed.
        viewModel.songsLiveData.observe(viewLifecycleOwner, EventDispatcher(5, this))

        if (activity is MainActivity){
            mainActivity = activity as MainActivity
            // mainActivity must already be set here, because updateFragment does nothing without
            // it; SCAN always ends in getAllSongs.
            if(viewModel.songs.isEmpty()) updateFragment(FragmentUpdateEnum.SCAN, null)
        }

    }

    private fun setupRecyclerView() {
        mainActivity?.let {
            // Falls back to list mode when there is no activity or the preference was never
            // stored.
            val isGridView = activity?.let { act ->
                PreferenceHelper.getPreferences(act).getBoolean("is_list_as_grid", false)
            } ?: false

            // Each call builds a fresh adapter, so the whole list and its layout manager are
            // replaced.
            songAdapter = BackgroundAdapter()
            recyclerView?.itemAnimator = null
            AppUtils.optimizeRecyclerView(recyclerView)
            recyclerView?.layoutManager =
                if (isGridView)
                    StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                else LinearLayoutManager(it)
            recyclerView?.adapter = songAdapter
            songAdapter?.setup(
                activity,
                viewModel.songs,
                this,
                isGridView,
                TypeAdapterEnum.SONG_ADAPTER
            )
            songAdapter?.selectPosition(songAdapter?.getPlayingPosition()!!)
            scrollToPlayingSong()
        }
    }

    private fun scrollToPlayingSong() {
        // Scrolls only when a position comes back; with no music service or no current item the
        // uri passed is null.
        val position = songAdapter?.findPosition(mainActivity?.musicService?.currentItem?.songUri)
        if (position != null) {
            AppUtils.log(tag, "current playing song and title are  matched")
            recyclerView?.scrollToPosition(position)
        }
    }

    fun updateFragment(fue: FragmentUpdateEnum, query: String?) {
        mainActivity?.let {
            // For example, UPDATE with zero songs skips the in-place refresh and reloads from the
            // database instead.
            if ((fue != FragmentUpdateEnum.SCAN) && (viewModel.songs.size != 0)) {
                when (fue) {
                    FragmentUpdateEnum.LIST_GRID -> {
                        // true makes refreshList rebuild the adapter and layout manager through
                        // setupRecyclerView.
                        refreshList(true)
                    }
                    FragmentUpdateEnum.UPDATE -> {
                        // false reuses the existing adapter when there is one, and builds a new
                        // one otherwise.
                        refreshList(false)
                    }
                    FragmentUpdateEnum.UPDATE_WITH_SCROLL -> {
                        refreshList(false)
                        scrollToPlayingSong()
                    }
                    FragmentUpdateEnum.SEARCH -> {
                        // Nothing happens when the query is null or no adapter exists yet.
                        query?.let { q -> songAdapter?.let { SongsFilter(it).filter(q) } }
                    }
                    FragmentUpdateEnum.SORTING -> viewModel.viewModelScope.launch {
                        viewModel.songs = SongSorter.sort(it, viewModel.songs)
                        // postValue hands the sorted list to the observer registered in
                        // onActivityCreated.
                        viewModel.songsLiveData.postValue(viewModel.songs)
                    }
                    // A reload rather than a refresh, so removed songs drop out of
                    // viewModel.songs.
                    FragmentUpdateEnum.DELETE -> viewModel.getAllSongs(it, mainViewModel)
                    FragmentUpdateEnum.PAGER_SWAP -> {
                        refreshList(true)
                    }
                    else -> viewModel.getAllSongs(it, mainViewModel)
                }
            } else {
                viewModel.getAllSongs(it, mainViewModel)
            }
            AppUtils.log(tag, " call => ${fue.name} ")
        }
    }

    /**
     * isGridView selects a full rebuild, not grid mode; the grid setting itself is read from
     * preferences.
     */
    fun refreshList(isGridView: Boolean) {
        mainActivity?.let {
            if (isGridView)
                setupRecyclerView()
            else if (songAdapter != null) {
                val isGridList = it.getSharedPreferences(it.getString(R.string.app_name), Context.MODE_PRIVATE)
                    .getBoolean("is_list_as_grid", false)
                recyclerView?.itemAnimator = null
                songAdapter?.setup(
                    it,
                    viewModel.songs,
                    this,
                    isGridList,
                    TypeAdapterEnum.SONG_ADAPTER
                )
                songAdapter?.selectPosition(songAdapter?.getPlayingPosition()!!)
            } else {
                setupRecyclerView()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SongsFragmentBinding.inflate(inflater, container, false)
        // recyclerLayout can be null, leaving recyclerView null; every later use goes through ?.
        recyclerView = binding.recyclerLayout?.recyclerView
        return binding.root
    }

    /**
     * songsDao is the list the adapter shows, and position indexes into it.
     */
    override fun onItemClick(
        view: View,
        position: Int,
        songsDao: ArrayList<MusicItem>
    ) {
        mainActivity?.run {
            // Called before the id check, so it also runs for popup-menu taps and for unmatched
            // view ids.
            onQueueChanged()
            when (view.id) {
                // Both pairs of ids are handled the same way: the main layout plays the list
                // starting at position, and the settings image opens the menu for that song.
                R.id.sigr_main_lay -> {
                    mainActivity?.playSongs(SongsDao(position, songsDao))
                }
                R.id.sigr_setting_img -> {
                    mainActivity?.showPopupMenu(view, position, songsDao[position], false)
                }
                R.id.silr_main_lay -> {
                    AppUtils.log(tag, "position is $position and size is ${songsDao.size}")
                    mainActivity?.playSongs(SongsDao(position, songsDao))
                }
                R.id.silr_setting_img -> {
                    mainActivity?.showPopupMenu(view, position, songsDao[position], false)
                }
            }
        }
    }
}
