/*
 * Shows a scrolling list of video items backed by a fragment-scoped SearchViewModel, which holds
 * the paging state (nextPageToken, hasNextPage, isPlaylist, playlistId). onCreateView must run
 * first: it creates mBinding and refreshLayout, which every later method reads. onActivityCreated
 * then creates the view model, wires up the list and observes three LiveData streams. The
 * searchResponse and playlistResponse streams both go through handleResponse, which switches the
 * loading view and refresh spinner and appends items to the adapter. A click passes the item and
 * the colon-joined IDs of every listed item to a parent OnlineVideoFragment.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.styles

import adapters.VideoListAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.databinding.AlreRelStylesFragmentBinding
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video.OnlineVideoFragment
import helpers.ItemIdUtils
import app.alrerel.paging2.LoadMoreListener
import app.alrerel.paging2.SearchViewModel
import app.ui.listeners.MultiCallbackHandler
import listeners.ItemClickListener

class AlreRelStylesFragment : Fragment(), ItemClickListener<Items>,
    SwipeRefreshLayout.OnRefreshListener {
    private val TAG = AlreRelStylesFragment::class.java.simpleName
    /**
     * Built once with the fragment itself as the click listener, so the same adapter instance is
     * reattached whenever setupRecyclerView runs.
     */
    val adapter = VideoListAdapter(this)
    lateinit var viewModel: SearchViewModel
    lateinit var mBinding: AlreRelStylesFragmentBinding
    var refreshLayout: SwipeRefreshLayout? = null

    companion object {
        const val START_PAGE = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel =
            ViewModelProvider(this).get(SearchViewModel::class.java)
        // viewModel must already be assigned here, because setupRecyclerView reads it in both
        // branches.
        setupRecyclerView(true)
        viewModel.searchResponse.observe(viewLifecycleOwner) { handleResponse(it, false) }
        // An empty store loads the first page; stored items are shown with their page token.
        viewModel.itemsResult.observe(viewLifecycleOwner, MultiCallbackHandler(7, this))
        viewModel.playlistResponse.observe(viewLifecycleOwner) { handleResponse(it, true) }
    }

    /**
     * When firstLoad is true, it asks the view model to fetch items. When it is false, it only
     * re-adds the items already held in itemsResult and makes no request.
     */
    fun setupRecyclerView(firstLoad: Boolean) {
        val layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView?.layoutManager = layoutManager
        val listener: LoadMoreListener =
            LoadMoreListener(layoutManager, this)
        // Clearing first means repeated calls never leave several LoadMoreListeners on the same
        // list, each of which would react to the same scroll.
        mBinding.recyclerView.clearOnScrollListeners()
        mBinding.recyclerView?.addOnScrollListener(listener)
        mBinding.recyclerView.adapter = adapter

        if (firstLoad) {
            viewModel.doGetAllItems(requireContext())
        } else {
            val items: ArrayList<Items>? = viewModel.itemsResult?.value
            if (items != null && items.size > 0) adapter.addItems(items, true)
        }
    }

    /**
     * Sets the paging state before the request so the response handling sees matching values. A
     * null nextPageToken requests the first page, as onRefresh does.
     */
    fun loadVideos(nextPageToken: String?, hasNextPage: Boolean) {
        viewModel.nextPageToken = nextPageToken
        viewModel.hasNextPage = hasNextPage
        viewModel.isPlaylist = false
        viewModel.getVideos(
            requireContext(),
            "snippet,statistics,contentDetails,status",
            "mostPopular",
            nextPageToken
        )
    }

    /**
     * isRefresh is true for playlistResponse and false for searchResponse. Example: a non-refresh
     * Success while hasNextPage is true calls doGetAllItems and returns early. In that case the
     * token is not stored and no items are added.
     */
    fun handleResponse(alreRelDataRes: NetworkResponse<AlreRelDataResponse>, isRefresh: Boolean) {
        if (alreRelDataRes is NetworkResponse.Success) {
            val data = alreRelDataRes.data
            if (data != null) {

                mBinding.loadingLayout.loadingView?.visibility = View.GONE
                // A successful response with data or an error stops the refresh spinner.
                if (refreshLayout?.isRefreshing!!) {
                    refreshLayout?.setRefreshing(false)
                }

                if (!isRefresh) {
                    if (viewModel.hasNextPage) {
                        viewModel.doGetAllItems(requireContext())
                        return
                    }
                }

                viewModel.nextPageToken = data.nextPageToken
                // An empty items list leaves the adapter unchanged, but the new page token has
                // already been stored above.
                if (data.items.size > 0) {
                    adapter.addItems(
                        data.items as ArrayList<Items>,
                        viewModel.hasNextPage
                    )
                }
            }
        } else if (alreRelDataRes is NetworkResponse.Error) {
            AppUtils.log(TAG, "error is " + alreRelDataRes.exception.message)
            mBinding.loadingLayout.loadingView?.visibility = View.GONE
            // An error hides the loading view and stops the spinner without telling the user; only
            // the log records the message.
            refreshLayout?.setRefreshing(false)
        } else if (alreRelDataRes is NetworkResponse.Loading) {
            AppUtils.log(TAG, "Loading")
            mBinding.loadingLayout.loadingView?.visibility = View.VISIBLE
        }
    }


    /**
     * A blank searchText only shows a toast, and the view model's paging state stays as it was.
     * Otherwise the text is stored as playlistId and isPlaylist is set to true.
     */
    fun searchVideos(searchText: String, nextPageToken: String?, hasNextPage: Boolean) {
        if (searchText.length > 0) {
            viewModel.nextPageToken = nextPageToken
            viewModel.hasNextPage = hasNextPage
            viewModel.isPlaylist = true
            viewModel.playlistId = searchText
            viewModel.doSearchAndGetVideos(
                requireContext(),
                "id",
                searchText,
                nextPageToken
            )
        } else {
            Toast.makeText(context, "please enter search data", Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate<AlreRelStylesFragmentBinding>(
            inflater,
            R.layout.y_tube_styles_fragment,
            container,
            false
        )
        refreshLayout = mBinding.swipeRefresh
        refreshLayout?.let { ItemIdUtils.setupRefreshLayout(it) }
        refreshLayout?.setOnRefreshListener(this)
        return mBinding.root
    }

    override fun onRefresh() {

        // When canRefresh refuses, no request is made. The spinner the swipe started is stopped
        // after 1000 ms on the main thread.
        if (ItemIdUtils.canRefresh(requireContext(), 106)) {
            loadVideos(null, true)
            // The refresh is marked only after loadVideos has issued the first-page request.
            ItemIdUtils.markRefreshed(requireContext(), 106)
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                refreshLayout?.isRefreshing = false
            }, 1000)
        }

    }

    override fun onItemClick(view: View, mItem: Items) {
        val fragment: Fragment? = parentFragment
        // When the parent is not an OnlineVideoFragment, the click is ignored.
        if (fragment is OnlineVideoFragment) {
            // fails early if the view model has not been created yet
            viewModel
            // For items a, b, c this builds "a:b:c", with no trailing colon after the last ID. A
            // null list gives an empty string.
            val videosId = StringBuilder()

            val iterate: List<Items>? = adapter.currentList
            if (iterate != null) {
                var index = 0
                iterate.forEach { item ->
                    if (index != iterate.size - 1) {
                        videosId.append(item.videoId + ":")
                    } else videosId.append(item.videoId.toString())
                    index++
                }
            }
            fragment.playItem(mItem, videosId.toString())
        }
    }
}
