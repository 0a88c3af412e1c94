/*
 * Shows the user's favorite songs as a list or a three-column staggered grid, and hands row taps
 * to MainActivity for playback or a popup menu. FavoriteViewModel loads and sorts the favorites,
 * then posts them through songsLiveData. The observer stores each list in viewModel.songs and
 * rebinds the adapter. onCreateView builds the view and clears the adapter, and onActivityCreated
 * then wires the ViewModels and observers and starts a first load when no songs are held. Outside
 * events come in through updateFragment, which reloads, rebuilds the RecyclerView, rebinds,
 * re-sorts or filters, but only while mainActivity is set.
 */
package com.bridelin.jdmusicplayer.ui.pager.favorite

import android.content.Context
import android.content.SharedPreferences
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
import adapters.BackgroundAdapter
import adapters.SongsFilter
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.dao.SongsDao
import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.FragmentUpdateEnum
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.ui.pager.songs.TypeAdapterEnum
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.view_model.MainActivityViewModel
import com.bridelin.jdmusicplayer.view_model.ShareViewModel
import databinding.FavoriteFragmentBinding
import preferences.PreferenceHelper
import listeners.DialogActionListener
import app.favorites.FavoriteListObserver

class FavoriteFragment : Fragment(), DialogActionListener{
	private val mainActivityViewModel: MainActivityViewModel by viewModels()
	private var logTag: String = this::class.java.simpleName
	/**
	 * Set only when the host activity is a MainActivity; while it is null, setupRecyclerView,
	 * updateFragment and refreshAdapter do nothing.
	 */
	var mainActivity: MainActivity? = null
	lateinit var viewModel: FavoriteViewModel
	lateinit var shareViewModel: ShareViewModel
	/**
	 * Null from each onCreateView until the next full setup; refreshAdapter(false) takes null as
	 * the cue to build the whole RecyclerView.
	 */
	private var adapter: BackgroundAdapter? = null
	var recyclerView: RecyclerView? = null

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Fragment-scoped, so songs outlive a view rebuild; ShareViewModel below is
		// activity-scoped and shared with other screens.
		viewModel = ViewModelProvider(this).get(FavoriteViewModel::class.java)
		shareViewModel = ViewModelProvider(requireActivity()).get(ShareViewModel::class.java)
		// Each posted list replaces songs and rebinds the existing adapter without replacing the
		// layout manager.
		viewModel.songsLiveData.observe(viewLifecycleOwner, {
			viewModel.songs = it
			refreshAdapter(false)
		})
		val fragmentActivity = activity
		if (fragmentActivity is MainActivity) {
			mainActivity = fragmentActivity

			// Songs kept by the ViewModel across a view rebuild are reused; only an empty list
			// triggers a database load here.
			if (viewModel.songs.isEmpty()) {
				updateFragment(FragmentUpdateEnum.SCAN, null)
			}
		}

		// Changes to the favorites table go to FavoriteListObserver for as long as the fragment
		// view lives. It is tied to viewLifecycleOwner, so it is registered again with each new view.
		requireActivity().let {
			AppDatabase.getDataBase(it.application)!!.musicDao().getFavoriteSongs()
		}?.observe(viewLifecycleOwner,FavoriteListObserver( this))
	}


	fun setupRecyclerView() {
		if (mainActivity != null) {
			val sharedPreferences =
				activity?.let { PreferenceHelper.getPreferences(it) }
			// A missing preferences object or key falls back to the linear list.
			val isListAsGrid: Boolean = sharedPreferences?.getBoolean("is_list_as_grid", false) ?: false
			adapter = BackgroundAdapter()
			recyclerView?.itemAnimator = null
			// The returned view replaces the field, so later calls work on it.
			recyclerView = AppUtils.optimizeRecyclerView(recyclerView)
			recyclerView?.layoutManager =
				if (isListAsGrid) StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) else LinearLayoutManager(
					mainActivity
				)
			recyclerView?.adapter = adapter
			adapter?.setup(
				activity,
				viewModel.songs,
				this,
				isListAsGrid,
				TypeAdapterEnum.SONG_ADAPTER
			)
			// getPlayingPosition must return non-null here, or the !! throws.
			adapter?.let { it.updatePlayingPosition(it.getPlayingPosition()!!) }
			scrollToPlayingSong()
		}
	}

	private fun scrollToPlayingSong() {
		adapter?.let {
			// findPosition yields null when the playing song's URI is not in the list or nothing
			// is playing, and then no scroll happens.
			val pos = it.findPosition(mainActivity?.musicService?.currentItem?.songUri)
			pos?.let { position ->
				AppUtils.log(
					logTag,
					"current playing song and title are  matched"
				)

				recyclerView?.run { scrollToPosition(position) }
			}
		}
	}


	fun updateFragment(
		fragmentUpdateEnum: FragmentUpdateEnum,
		query: String?
	) {
		val currentActivity = mainActivity
		if (currentActivity != null) {
			// SCAN or an empty list takes priority over the requested kind: LIST_GRID with zero
			// songs reloads from the database instead of rebuilding the layout.
			if (fragmentUpdateEnum == FragmentUpdateEnum.SCAN || viewModel.songs.size == 0) {
				viewModel.getAllSongs((currentActivity))
			} else if (fragmentUpdateEnum == FragmentUpdateEnum.LIST_GRID) {
				// A full setup rereads is_list_as_grid, so a list/grid switch takes effect.
				refreshAdapter(true)
			} else if (fragmentUpdateEnum == FragmentUpdateEnum.DELETE) {
				viewModel.getAllSongs((currentActivity))
			} else if (fragmentUpdateEnum == FragmentUpdateEnum.UPDATE) {
				refreshAdapter(false)
			} else if (fragmentUpdateEnum == FragmentUpdateEnum.UPDATE_WITH_SCROLL) {
				refreshAdapter(false)
				scrollToPlayingSong()
			} else if (fragmentUpdateEnum == FragmentUpdateEnum.PAGER_SWAP) {
				viewModel.getAllSongs((currentActivity))
			} else if (fragmentUpdateEnum == FragmentUpdateEnum.SORTING) {
				// Reorders the songs already held without a database query.
				viewModel.doApplyingSorting(currentActivity)
			} else if (fragmentUpdateEnum == FragmentUpdateEnum.SEARCH) {
				// Filters the adapter's current contents; a null query or a null adapter does
				// nothing.
				query?.let { adapter?.let { it1 -> SongsFilter(it1).filter(it) } }

			} else {
				// Any other kind reloads from the database.
				viewModel.getAllSongs((currentActivity))
			}
			AppUtils.log(
				logTag,
				" call => " + fragmentUpdateEnum.name + " "
			)
		}
	}

	/**
	 * flag true forces setupRecyclerView; false only rebinds the current songs into the existing
	 * adapter, and falls back to a full setup when no adapter exists yet.
	 */
	fun refreshAdapter(flag: Boolean) {
		val context: Context? = mainActivity
		if (context != null) {
			if (flag) {
				setupRecyclerView()
			} else if (adapter != null) {
				// Reads the grid flag from the private preferences file named by
				// R.string.app_name.
				val sharedPreferences: SharedPreferences =
					context.getSharedPreferences(
						context.getString(R.string.app_name),
						Context.MODE_PRIVATE
					)
				val isListAsGrid: Boolean = sharedPreferences.getBoolean("is_list_as_grid", false)
				recyclerView?.itemAnimator = null
				adapter?.setup(
					context,
					viewModel.songs,
					this,
					isListAsGrid,
					TypeAdapterEnum.SONG_ADAPTER
				)
				adapter?.let { it.updatePlayingPosition(it.getPlayingPosition()!!) }
			} else {
				setupRecyclerView()
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val binding: FavoriteFragmentBinding? = FavoriteFragmentBinding.inflate(inflater, container, false)
		recyclerView = binding?.recyclerLayout?.recyclerView
		// A new view gets a new adapter: the old one stays on the old view.
		adapter = null
		return binding?.root
	}

	/**
	 * refreshFragmentMenu runs for every tap; the main_lay ids play songsDaoList from the tapped
	 * position, and the setting_img ids open a popup for the song at that position.
	 */
	override fun onItemClick(view: View, position: Int, songsDaoList: ArrayList<MusicItem>) {
		mainActivity?.let {
			it.refreshFragmentMenu()
			when (view.id) {
				R.id.sigr_main_lay -> (it.playSongs(SongsDao(position,songsDaoList)))
				R.id.sigr_setting_img -> it.showPopupMenu(
					view, position, songsDaoList[position], false)
				R.id.silr_main_lay -> {
					AppUtils.log(
						logTag,
						"position is $position and size is ${songsDaoList.size}"
					)
					it.playSongs(SongsDao(position,songsDaoList))
				}
				R.id.silr_setting_img -> it.showPopupMenu(view,position,songsDaoList[position],false)

			}
		}

	}

	companion object {
		const val INITIAL_POSITION = 0
		const val START_INDEX = 0
	}

}
