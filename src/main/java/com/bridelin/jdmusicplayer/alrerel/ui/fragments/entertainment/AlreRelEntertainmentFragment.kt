/*
 * Shows a swipe-refreshable list of videos and fills it from EntertainmentViewModel. onCreateView
 * inflates the binding and wires the refresh layout. onActivityCreated then creates the view
 * model, attaches the adapter and the scroll listener, and observes the feed, stored-items and
 * search LiveData. Feed and search results both pass through handleResponse, which toggles the
 * progress view, stops the refresh spinner, saves the next page token and appends items. A tapped
 * row is handed to a parent OnlineVideoFragment together with the ids of the whole list.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.entertainment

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
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video.OnlineVideoFragment

import adapters.VideoListAdapter

import databinding.YTubeEntertainmentFragmentBinding

import helpers.ItemIdUtils

import listeners.ItemClickListener

import alrerel.EntertainmentLoadMoreListener
import alrerel.EntertainmentViewModel

import app.events.db.TaskCallback

class AlreRelEntertainmentFragment : Fragment(), ItemClickListener<Items>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in onActivityCreated; the setup, load, search and response methods all read it, so
     * none of them may run before then.
     */
    lateinit var viewModel: EntertainmentViewModel
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    val LOG_TAG = AlreRelEntertainmentFragment::class.java.simpleName

    /**
     * Built with this fragment as its click listener, so taps on rows arrive in onItemClick.
     */
    val adapter: VideoListAdapter = VideoListAdapter(this)

    companion object {
        const val DEFAULT_PAGE_INDEX = 0
    }

    lateinit var binding: YTubeEntertainmentFragmentBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment rather than to its
        // activity.
        viewModel = ViewModelProvider(this).get(EntertainmentViewModel::class.java)
        setupRecyclerView(true)
        // Feed results reach handleResponse with isSearch false, and search results below with
        // true, so only the feed path can trigger the reload branch.
        viewModel.videosResponse.observe(viewLifecycleOwner) {
            handleResponse(it, false)
        }
        // An empty store loads the first page; stored items are shown with their page token.
        viewModel.itemsLiveData.observe(viewLifecycleOwner, TaskCallback(3, this))
        viewModel.searchResponse.observe(viewLifecycleOwner) {
            handleResponse(it, true)
        }
    }

    fun setupRecyclerView(isFirst: Boolean) {
        val linearLayoutManager = LinearLayoutManager(activity)
        binding.recyclerView?.layoutManager = linearLayoutManager
        val loadMoreListener =
            EntertainmentLoadMoreListener(linearLayoutManager, this)
        // Clearing first keeps a single load-more listener when setupRecyclerView runs more than
        // once.
        binding.recyclerView.clearOnScrollListeners()
        binding.recyclerView?.addOnScrollListener(loadMoreListener)
        binding.recyclerView.setAdapter(adapter)
        // True starts a full item load; false re-adds the items already held in itemsLiveData and
        // skips a null or empty list.
        if (isFirst) {
            viewModel.doGetAllItems(requireContext())
        } else {
            val items = viewModel.itemsLiveData?.value
            if (items != null && items.size > 0) {
                adapter.addItems(items, true)
            }
        }
    }

    fun loadVideos(pageToken: String?, hasLoading: Boolean) {
        // These flags are stored on the view model before the request so that handleResponse can
        // read them when the result arrives.
        viewModel.nextPageToken = pageToken
        viewModel.isLoading = hasLoading
        val context = requireContext()
        viewModel.isSearching = false
        // Requests the mostPopular chart with these parts; onRefresh passes a null pageToken here.
        viewModel.getVideos(
            context,
            "snippet,statistics,contentDetails,status",
            "mostPopular",
            pageToken
        )
    }

    /**

     * search videos from YouTube. "id" is for defaultParts
     * @param searchText : search text given by user
     */
    fun searchVideos(
        searchText: String,
        pageToken: String?,
        hasLoading: Boolean
    ) {
        // Empty text only shows a toast and leaves the view model state unchanged.
        if (searchText.isNotEmpty()) {
            viewModel.nextPageToken = pageToken
            viewModel.isLoading = hasLoading
            val context = requireContext()
            viewModel.isSearching = true
            // Posting Loading first makes the searchResponse observer show the progress view
            // before any results come back.
            viewModel.searchResponse.postValue(NetworkResponse.Loading(null))
            viewModel.doSearchAndGetVideos(
                context,
                "id",
                searchText,
                pageToken
            )
        } else {
            Toast.makeText(
                activity,
                "please enter search data", Toast.LENGTH_LONG
            )
                .show()
        }
    }


    fun handleResponse(alreRelDataRes: NetworkResponse<AlreRelDataResponse>, isSearch: Boolean) {
        if (alreRelDataRes is NetworkResponse.Success) {
            // A Success with null data changes nothing, so the progress view stays as it was.
            alreRelDataRes.data?.let { data ->
                binding.loadingLayout.progressView?.visibility = View.GONE
                if (swipeRefreshLayout?.isRefreshing!!) {
                    swipeRefreshLayout?.setRefreshing(false)
                }
                // While a reload is pending, a feed result (not a search result) triggers a full
                // item reload. It returns before the stored page token or the adapter are touched.
                if (!isSearch && viewModel.isLoading) {
                    viewModel.doGetAllItems(requireContext())
                    return
                }
                // The token from the latest result is kept even when its item list is empty.
                viewModel.nextPageToken = data.nextPageToken
                if (data.items.size > 0) {
                    // viewModel.isLoading becomes the adapter's second flag, which
                    // setupRecyclerView sets to true when it restores stored items.
                    adapter.addItems(data.items as ArrayList<Items>, viewModel.isLoading)
                }
            }
        } else if (alreRelDataRes is NetworkResponse.Error) {
            AppUtils.log(LOG_TAG, "error is " + alreRelDataRes.exception.message)

            // On error the progress view is hidden and the spinner is stopped without checking
            // isRefreshing first.
            binding.loadingLayout.progressView?.visibility = View.GONE
            swipeRefreshLayout?.setRefreshing(false)
        } else if (alreRelDataRes is NetworkResponse.Loading) {
            AppUtils.log(LOG_TAG, "Loading")
            binding.loadingLayout.progressView?.visibility = View.VISIBLE
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created here, before onActivityCreated, because setupRecyclerView depends
        // on it.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.y_tube_entertainment_fragment, container, false
        )
        swipeRefreshLayout = binding.swipeRefreshLayout
        swipeRefreshLayout?.let { ItemIdUtils.setupRefreshLayout(it) }
        swipeRefreshLayout?.setOnRefreshListener(this)
        return binding.root
    }

    override fun onRefresh() {
        // Reload only when the throttle for event 102 allows it
        if (ItemIdUtils.canRefresh(
                requireContext(),
                102
            )
        ) {
            loadVideos(null, true)
            // The refresh is recorded under the same key, 102, that canRefresh checks.
            ItemIdUtils.markRefreshed(requireContext(), 102)
        } else {
            // A refused refresh sends no request, so no response will stop the spinner; this
            // delayed call turns it off after 1000 ms.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                { swipeRefreshLayout?.setRefreshing(false) }, 1000L)
        }
    }


    override fun onItemClick(view: View, item: Items) {
        if (parentFragment != null
            && parentFragment is OnlineVideoFragment
        ) {
            // Joins the video ids of the whole current list with colons and no trailing colon, so
            // ids a, b, c give "a:b:c"; a null list gives an empty string.
            val videoUrlIdSep = StringBuilder()
            adapter.currentList?.let {
                it.forEachIndexed { index, items ->
                    if (index != it.size - 1) {
                        videoUrlIdSep.append("${items.videoId}:")
                    } else {
                        videoUrlIdSep.append("${items.videoId}")
                    }
                }
            }
            (parentFragment as OnlineVideoFragment).playItem(item, videoUrlIdSep.toString())
        }
    }
}
