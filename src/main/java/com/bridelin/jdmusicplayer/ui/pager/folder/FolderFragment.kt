/*
 * Shows either a list of folders or the songs inside one chosen folder, and switches between the
 * two by the view model's ascending flag together with a non-blank folderPath. onCreateView
 * inflates the binding and finds both RecyclerViews. onActivityCreated gets the FolderViewModel,
 * keeps the host when it is MainActivity, loads whatever data is missing, and registers observers
 * on the folders and songs LiveData. A folder click switches to folder mode and reloads through
 * handleUpdate, while loadFolders switches back to the folder list. updateList and setupList push
 * viewModel.songItems into a BackgroundAdapter on the songs list and scroll to the playing song.
 */
package com.bridelin.jdmusicplayer.ui.pager.folder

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

import app.music.ui.FolderClickListener
import app.music.ui.FolderListObserver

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

import adapters.BackgroundAdapter
import adapters.SongsFilter

import listeners.DialogActionListener
import listeners.FolderItemListener

import ob.FolderFragmentBinding

import app.ui.listeners.ScreenDataObserver

import java.util.ArrayList

class FolderFragment : Fragment(), FolderItemListener , DialogActionListener {

    private val tag = FolderFragment::class.java.simpleName

    private val activityViewModel: MainActivityViewModel by viewModels()

    /**
     * Assigned in onActivityCreated, so handleUpdate, loadFolders and the click handlers must not
     * run before it or the lateinit access throws.
     */
    lateinit var viewModel: FolderViewModel

    var binding: FolderFragmentBinding? = null

    /**
     * Holds the host only when it is a MainActivity; while null, handleUpdate, setupList and the
     * song-loading calls do nothing.
     */
    private var activity: MainActivity? = null

    var folderListredView: RecyclerView? = null
    private var songsRederView: RecyclerView? = null

    private var adapter: BackgroundAdapter? = null



    /**
     * Inside a folder, a SCAN or an empty songItems list forces a reload whatever the kind asked
     * for, so SORTING with no songs loaded reloads instead of sorting. Outside a folder, every
     * kind (and the query) is ignored and the folder list is reloaded.
     */
    fun handleUpdate(fue: FragmentUpdateEnum , query: String?) {
        activity?.let { act ->
            // Inside an opened folder: reload its songs or apply the requested update
            if (viewModel.ascending && AppUtils.isNotBlankString(viewModel.folderPath)) {
                if (fue == FragmentUpdateEnum.SCAN || viewModel.songItems.isEmpty()) {
                    viewModel.getFolderSongs(act)
                } else {
                    when(fue){
                        FragmentUpdateEnum.LIST_GRID->{
                            updateList(true)
                        }
                        FragmentUpdateEnum.DELETE ->{
                            viewModel.getFolderSongs(act)
                        }
                        FragmentUpdateEnum.UPDATE_WITH_SCROLL ->{
                                updateList(false)
                                scrollToPlayingSong()
                        }
                        FragmentUpdateEnum.UPDATE->{
                            updateList(false)
                        }
                        FragmentUpdateEnum.PAGER_SWAP ->{
                            updateList(true)
                        }
                        FragmentUpdateEnum.SORTING ->{
                            viewModel.doApplyingSorting(act)
                        }
                        FragmentUpdateEnum.SEARCH ->{
                            // A SEARCH with a null query leaves the list unchanged.
                            if(query != null) {
                                adapter?.let { SongsFilter(it).filter(query) }
                            }

                        }

                        else ->{
                            viewModel.getFolderSongs(act)
                        }
                    }
                }
                AppUtils.log(tag," call => ${fue.name} ")
            } else {
                loadFolders()
            }
        }
    }

    /**
     * Builds a fresh adapter on every call, replacing any earlier one. The grid choice comes from
     * PreferenceHelper; the grid layout uses a single span, so it still shows one column.
     */
    private fun setupList() {
        if(activity!=null){
            val active = getActivity()?.let { PreferenceHelper.getPreferences(it).getBoolean("is_list_as_grid", false) }?:false
                adapter = BackgroundAdapter()
                songsRederView?.itemAnimator = null
                AppUtils.optimizeRecyclerView(songsRederView)
                songsRederView?.layoutManager = if(active) StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL) else  LinearLayoutManager(requireContext())
                songsRederView?.adapter = adapter
                adapter?.setData(getActivity(),viewModel.songItems, this, active, TypeAdapterEnum.SONG_ADAPTER)
                // Assumes listSize() is non-null after setData, since the !! would throw
                // otherwise.
                adapter?.let { it.refreshItems(it.listSize()!!) }
                scrollToPlayingSong()
        }
    }

    /**
     * Matches the service's current song by its songUri; when the adapter or current item is
     * missing, or findPosition returns null, the list is not scrolled.
     */
    private fun scrollToPlayingSong() {
        val index = adapter?.findPosition(activity?.musicService?.currentItem?.songUri)
        if (index != null) {
            AppUtils.log(tag,"current playing song and title are  matched")
            songsRederView?.scrollToPosition(index)
        }
    }

    /**
     * Clearing both fields puts the fragment back into folder-list mode, so later handleUpdate
     * calls load folders until a folder is clicked again.
     */
    fun loadFolders() {
        viewModel.ascending = false
        viewModel.folderPath = null
        binding?.backHeader?.backLayout?.visibility = View.GONE
        if(activity!=null){
          viewModel.getFolders(activity!!)
        }
    }

    /**
     * A swap or a missing adapter rebuilds the whole list through setupList; otherwise the
     * existing adapter is reused and only its data and grid flag are replaced. Here the grid flag
     * is read from the SharedPreferences file named after the app name.
     */
    fun updateList(call_by_swp:Boolean) {
        activity?.let { act ->
            if (call_by_swp) {
                setupList()
            } else if (adapter != null) {
                val sharedPreferences = act.getSharedPreferences(act.getString(R.string.app_name), Context.MODE_PRIVATE)
                songsRederView?.itemAnimator = null
                val active = sharedPreferences.getBoolean("is_list_as_grid", false)
                adapter?.setData(activity, viewModel.songItems, this, active,TypeAdapterEnum.SONG_ADAPTER)
                adapter?.let { it.refreshItems(it.listSize()!!) }
            } else {
                setupList()
            }
        }
        // These view changes run even when activity is null, so the song area and back header
        // appear regardless.
        binding?.contentLayout?.visibility =View.VISIBLE
        binding?.emptyView?.visibility = View.GONE
        binding?.backHeader?.backLayout?.visibility = View.VISIBLE
        binding?.backHeader?.titleText?.text = activity?.getString(R.string.go_back_on_folder_list)


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding= FolderFragmentBinding.inflate(inflater,container,false)

        folderListredView = binding?.folderList?.recyclerView
        songsRederView = binding?.songList?.recyclerView

        binding?.backHeader?.backLayout?.setOnClickListener(FolderClickListener(2,this))

        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so ascending, folderPath and the loaded lists survive a
        // recreation; the checks below reload only what is empty.
        viewModel = ViewModelProvider(this)[FolderViewModel::class.java]


        val act = getActivity()
        if (act is MainActivity) {
            activity = act
            // A restored folder with songs already loaded triggers no reload; an empty one is
            // rescanned.
            if (viewModel.ascending && AppUtils.isNotBlankString(viewModel.folderPath)) {
                if(viewModel.songItems.isEmpty()) handleUpdate(FragmentUpdateEnum.SCAN, null)
            } else {
                if(viewModel.folderItems.isEmpty()) loadFolders()
            }

        }

        // Bound to viewLifecycleOwner, so the observers stop when the fragment's view is
        // destroyed.
        viewModel.folders.observe(viewLifecycleOwner,FolderListObserver(1,this))
        viewModel.songs.observe(viewLifecycleOwner, ScreenDataObserver(3,this))
    }


    override fun onItemClick(view: View, position: Int, songs: ArrayList<MusicItem>) {
        activity?.let { act ->
            act.refreshFragmentMenu()
            when (view.id) {
                // The grid and list main layouts both start playback at the tapped position within
                // the passed list.
                R.id.sigr_main_lay -> {
                    act.playSongs(SongsDao(position, songs))
                }
                R.id.silr_main_lay -> {
                    AppUtils.log(tag,"position is $position and size is ${songs.size}")
                    act.playSongs(SongsDao(position, songs))
                }
                // The settings icons in both layouts open the popup menu for songs[position], so
                // position must be a valid index into songs.
                R.id.sigr_setting_img,R.id.silr_setting_img ->{
                    act.showPopupMenu(view,position,songs[position],false)
                }
            }
        }
    }


    override fun onFolderClick(
        view: View,
        fItem: FolderItem,
        faplice: FolderAlbumPlayLIstClickEnum
    ) {
        // A folder with a null folder_name is ignored; otherwise its name becomes folderPath and a
        // SCAN loads its songs.
        fItem.folder_name?.let {
            viewModel.ascending = true
            viewModel.folderPath = it
            handleUpdate(FragmentUpdateEnum.SCAN,null)
            activity?.refreshFragmentMenu()
        }


    }



}
