/*
 * Shows a paged list of popular videos with a search mode and pull-to-refresh, and passes clicked
 * items to the parent fragment. Setup first asks the view model for stored items and fetches the
 * first page only when none are stored. Two response streams (cached and live) both go through
 * handleVideosResponse, which toggles the loading and refresh indicators and adds pages to the
 * adapter. Each request sets nextPageToken, isRefresh and isSearching on the view model, and the
 * response handler later reads them, so these fields must be set before the request starts.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.comedy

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
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video.OnlineVideoFragment
import comedy.ComedyScrollListener
import databinding.YTubeComedyFragmentBinding
import helpers.ItemIdUtils
import listeners.ItemClickListener

class ComedyFragment : Fragment(), ItemClickListener<Items>,
    SwipeRefreshLayout.OnRefreshListener {
    val TAG = ComedyFragment::class.java.simpleName
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var adapter = VideoListAdapter(this)
    lateinit var viewModel: AlreRelComedyViewModel
    lateinit var mBinding: YTubeComedyFragmentBinding
    companion object {
        const val DEFAULT_VALUE = 0
    }
    /**
     * Needs mBinding, which onCreateView has already set. The stored-items request starts before
     * the observers attach, and LiveData delivers its latest value when an observer attaches.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel =
            ViewModelProvider(this)[AlreRelComedyViewModel::class.java]
        setupRecyclerView(true)
        // Cached responses pass isFirst = true, so they never take the reload branch in
        // handleVideosResponse.
        viewModel.cachedVideosResponse?.observe(viewLifecycleOwner) { handleVideosResponse(it, true) }
        // An empty store loads the first page; stored items are shown with their page token.
        viewModel.allItems.observe(viewLifecycleOwner) { items ->
            if (items.size == 0) {
                loadVideos(null, true)
            } else {
                // Paging resumes from the token saved on the last stored item.
                viewModel.nextPageToken = items[items.size - 1].nextPageToken
                adapter.addItems(items, true)
                mBinding.loadingLayout.loadingView.visibility = View.GONE
            }
        }
        // Live responses pass isFirst = false, so a refresh response reloads the store instead of
        // being added directly.
        viewModel.videosResponse?.observe(viewLifecycleOwner) { handleVideosResponse(it, false) }
    }

    fun setupRecyclerView(isFirst: Boolean) {
        val layoutManager = LinearLayoutManager(context)
        val onScrollListener = ComedyScrollListener(layoutManager, this)
        mBinding.recyclerView.layoutManager = layoutManager
        // Clearing first keeps one scroll listener when this runs again, instead of stacking
        // another listener on the same RecyclerView.
        mBinding.recyclerView.clearOnScrollListeners()
        mBinding.recyclerView?.let {
            it.addOnScrollListener(onScrollListener)
        }
        mBinding.recyclerView.adapter = adapter
        if (isFirst) {
            // The result arrives later through the allItems observer, not here.
            viewModel.doGetAllItems(requireContext())
        } else {
            // check results exists
            val results = viewModel.allItems.value
            if (results != null && results.size > 0) {
                adapter.addItems(results, true)
            }
        }
    }

    /**
     * A null token requests the first page; isRefresh = true marks the response as a refresh for
     * handleVideosResponse.
     */
    fun loadVideos(nextPageToken: String?, isFirst: Boolean) {
        viewModel.nextPageToken = nextPageToken
        viewModel.isRefresh = isFirst
        viewModel.isSearching = false
        viewModel.getVideos(
            requireContext(),
            "snippet,statistics,contentDetails,status",
            "mostPopular",
            nextPageToken
        )
    }
    fun handleVideosResponse(
        alreRelDataRes: NetworkResponse<AlreRelDataResponse>,
        isFirst: Boolean
    ) {
        when (alreRelDataRes) {
            is NetworkResponse.Success -> {
                alreRelDataRes.data?.let {
                    mBinding.loadingLayout.loadingView?.visibility = View.GONE
                    if (swipeRefreshLayout?.isRefreshing!!) {
                        swipeRefreshLayout?.setRefreshing(false)
                    }
                    // For a refresh, the items come from the reloaded store through the allItems
                    // observer, so this page is not added here.
                    if (!isFirst && viewModel.isRefresh) {
                        viewModel.doGetAllItems(requireContext())
                        return
                    }
                    // The token saved here is used for the next page request; isRefresh is the
                    // second argument to addItems.
                    viewModel.nextPageToken = it.nextPageToken
                    if (it.items.size > 0) {
                        adapter.addItems(it.items as ArrayList<Items>, viewModel.isRefresh)
                    }
                }
            }

            is NetworkResponse.Error -> {
                // On error, the loading view and the refresh spinner are hidden, and the flags on
                // the view model keep their values.
                AppUtils.log(TAG, "error is " + alreRelDataRes.exception.message)
                mBinding.loadingLayout.loadingView?.visibility = View.GONE
                swipeRefreshLayout?.setRefreshing(false)
            }

            is NetworkResponse.Loading -> {
                AppUtils.log(TAG, "Loading")
                mBinding.loadingLayout.loadingView?.visibility = View.VISIBLE
            }
        }
    }

    fun searchVideos(searchText: String, pageToken: String?, isFirst: Boolean) {
        // Empty text shows a toast and sends no request. The search sets isSearching = true,
        // unlike loadVideos.
        if (searchText.isNotEmpty()) {
            viewModel.nextPageToken = pageToken
            viewModel.isRefresh = isFirst
            viewModel.isSearching = true
            viewModel.doSearchAndGetVideos(
                requireContext(),
                "id",
                searchText,
                pageToken
            )
        } else {
            Toast.makeText(context, "please enter search data", Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.y_tube_comedy_fragment, container, false)
        swipeRefreshLayout = mBinding.swipeRefreshLayout
        swipeRefreshLayout?.let { ItemIdUtils.setupRefreshLayout(it) }
        swipeRefreshLayout?.setOnRefreshListener(this)
        return mBinding.root
    }
    override fun onRefresh() {
        // Refreshes are allowed or blocked by ItemIdUtils under the key 103. A refresh that goes
        // ahead is recorded under the same key.
        if (ItemIdUtils.canRefresh(requireContext(), 103)) {
            loadVideos(null, true)
            ItemIdUtils.markRefreshed(requireContext(), 103)
        } else {
            // A blocked swipe still started the spinner, so it is stopped after one second.
            Handler(Looper.getMainLooper()).postDelayed({
                swipeRefreshLayout?.setRefreshing(false)
            }, 1000L)
        }
    }

    override fun onItemClick(view: View, mItem: Items) {
        val parentFragment = parentFragment
        // Clicks do nothing unless the parent is an OnlineVideoFragment.
        if (parentFragment != null && parentFragment is OnlineVideoFragment) {
            val items = adapter.currentList
            val stringBuilder = StringBuilder()
            if (items != null) {
                // Joins the ids of all listed items with colons and no colon at the end: ids a, b,
                // c give "a:b:c", and an empty list gives an empty string.
                for (i in items.indices) {
                    if (i != items.size - 1) {
                        stringBuilder.append(items[i].videoId.toString() + ":")
                    } else {
                        stringBuilder.append(items[i].videoId.toString())
                    }
                }
            }
            parentFragment.playItem(mItem, stringBuilder.toString())
        }
    }
}
