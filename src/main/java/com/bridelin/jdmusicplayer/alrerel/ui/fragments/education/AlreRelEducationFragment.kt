/*
 * Shows a scrolling list of videos and keeps it in sync with AlreRelEducationViewModel.
 * onCreateView must run first: it inflates the binding and wires pull-to-refresh.
 * onActivityCreated then sets up the RecyclerView, starts the first load and subscribes to three
 * LiveData streams. Two of them (videosResponse and searchResponse) go through handleResponse,
 * which toggles the progress and refresh indicators and either refills the adapter or asks the
 * view model for all items. Paging state (nextPageToken, isLoadMore) lives on the view model, and
 * loadVideos and searchVideos set it before each request. Tapping an item passes the clicked item
 * and the ids of every listed video to the parent OnlineVideoFragment.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.education

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import adapters.VideosAdapter
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.databinding.AlreRelEducationFragmentBinding
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video.OnlineVideoFragment
import helpers.PermissionUtils
import listeners.OnItemClickListener

class AlreRelEducationFragment : Fragment(), OnItemClickListener<Items>, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Used as the log tag for the error and loading messages in handleResponse.
     */
    private val tag = AlreRelEducationFragment::class.java.simpleName

    private lateinit var binding: AlreRelEducationFragmentBinding
    /**
     * Held by the fragment rather than the view and built with this fragment as its click
     * listener, so taps reach onItemClick and setupRecyclerView(false) can refill the same
     * adapter.
     */
    private var adapter: VideosAdapter = VideosAdapter(this)
    /**
     * Scoped to this fragment by viewModels(), so loaded items and paging state outlive a
     * recreated view.
     */
    val viewModel: AlreRelEducationViewModel by viewModels()
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so it must be assigned here before setupRecyclerView or
        // handleResponse touch it.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.y_tube_education_fragment, container, false
        )
        swipeRefreshLayout = binding.swipeRefreshLayout
        swipeRefreshLayout?.let { PermissionUtils.setupSwipeRefresh(it) }
        swipeRefreshLayout?.setOnRefreshListener(this@AlreRelEducationFragment)
        return binding.root
    }

    override fun onRefresh() {
        // With refresh allowed, loadVideos(null, true) sends a first-page request with isLoadMore
        // true. A reply on videosResponse then makes handleResponse call doGetAllItems rather than
        // update the adapter directly.
        if (PermissionUtils.isAllowed(requireContext(), 107)) {
            loadVideos(null, true)
            PermissionUtils.markUsed(requireContext(), 107)
        } else { // fallback to avoid the refreshing icon
            // The swipe has already started the spinner, so it is cleared on the main thread after
            // 1000 ms.
            Handler(Looper.getMainLooper()).postDelayed({ swipeRefreshLayout?.isRefreshing = false }, 1000)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Passing true starts a fresh doGetAllItems call. Observers are tied to
        // viewLifecycleOwner, so they stop when the view is destroyed.
        setupRecyclerView(true)
        observeEducationalVideosContract()
    }

    /**
     * With loadVideos false nothing is requested, and a stored non-empty allItems list is shown
     * again.
     */
    fun setupRecyclerView(loadVideos: Boolean) {
        val linerLayoutManager = LinearLayoutManager(requireActivity())
        binding.recyclerView.layoutManager = linerLayoutManager

        // loads the next page while scrolling
        binding.recyclerView?.addOnScrollListener(PaginationScrollListener(linerLayoutManager, this))
        binding.recyclerView.adapter = adapter

        if (loadVideos) {
            viewModel.doGetAllItems(requireContext())
        } else { // reuse the list loaded previously
            if (viewModel.allItems.value != null) {
                viewModel.allItems.value!!.let { listOfItems ->
                    if (listOfItems.size > 0) {
                        adapter.updateList(listOfItems, true)
                    }
                }
            }
        }
    }

    private fun observeEducationalVideosContract() {
        viewModel.videosResponse.observe(viewLifecycleOwner) { resource -> handleResponse(resource, false) }
        // Every allItems update clears the refresh spinner. A null or empty list leaves the
        // adapter unchanged.
        viewModel.allItems.observe(viewLifecycleOwner) {
            swipeRefreshLayout!!.isRefreshing = false
            if (it != null && it.size > 0) {
                adapter.updateList(it, true)
            }
        }

        viewModel.searchResponse.observe(viewLifecycleOwner) {
            it?.let { networkResponse -> handleResponse(networkResponse, true) }
        }
    }

    /**
     * Success with null data changes nothing, so the progress view stays as it was.
     */
    fun handleResponse(alreRelDataRes: NetworkResponse<AlreRelDataResponse>, isSearch: Boolean) {
        when (alreRelDataRes) {
            is NetworkResponse.Success -> {
                alreRelDataRes.data?.let {
                    binding.progressLayout.progressView.visibility = View.GONE
                    if (swipeRefreshLayout?.isRefreshing!!) swipeRefreshLayout?.isRefreshing = false
                    // A non-search result while isLoadMore is set only triggers doGetAllItems.
                    // Search results, and non-search results without isLoadMore, store the token
                    // and hand any items to the adapter together with isLoadMore.
                    if (isSearch == false && viewModel.isLoadMore) {
                        viewModel.doGetAllItems(requireContext())
                    } else {
                        // Kept so the next loadVideos or searchVideos call can ask for the
                        // following page.
                        viewModel.nextPageToken = it.getNextPageToken()
                        if (it.getItems().size > 0) adapter.updateList(it.getItems() as ArrayList<Items>, viewModel.isLoadMore)
                    }
                }
            }
            is NetworkResponse.Error -> {
                AppUtils.log(tag, "error is ${alreRelDataRes.exception.message}")
                binding.progressLayout.progressView.visibility = View.GONE
                swipeRefreshLayout?.isRefreshing = false
            }
            is NetworkResponse.Loading -> {
                AppUtils.log(tag, "Loading")
                binding.progressLayout.progressView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The token and flag are stored before the request so handleResponse reads them when the
     * result arrives.
     */
    fun loadVideos(nextToken: String?, isLoadMore: Boolean) {
        viewModel.nextPageToken = nextToken
        viewModel.isLoadMore = isLoadMore
        viewModel.getVideos(
            requireContext(), "snippet,statistics,contentDetails,status", "mostPopular", nextToken
        )
    }

    fun searchVideos(searchText: String, nextToken: String?, isLoadMore: Boolean) {
        // Empty text sends no request and only shows a toast.
        if (searchText.isNotEmpty()) {
            viewModel.nextPageToken = nextToken
            viewModel.isLoadMore = isLoadMore
            viewModel.doSearchAndGetVideos(
                requireContext(), "id", searchText,
                nextToken
            )
        } else {
            Toast.makeText(requireActivity(), "please enter search data", Toast.LENGTH_LONG).show()
        }
    }

    override fun onItemClick(view: View, item: Items) {
        val fragment = parentFragment
        // Clicks are ignored unless this fragment is hosted inside OnlineVideoFragment.
        if (fragment != null && fragment is OnlineVideoFragment) {
            // joins the ids of all listed videos with ':'
            val list = adapter.currentList
            val videosId = StringBuilder()
            // For items with ids a, b and c this builds "a:b:c". A single item gives just "a",
            // with no colon.
            list.forEachIndexed { index, listItem ->
                if (index != list.size - 1) {
                    videosId.append("${listItem.getVideoId()}:")
                } else {
                    videosId.append(listItem.getVideoId().toString())
                }
            }
            fragment.playVideo(item, videosId.toString())
        }
    }

}
