/*
 * Shows a scrolling list of videos, filled by coroutines launched on the view model's scope on the
 * IO dispatcher, and lets the user refresh, search and play items. onCreateView must run before
 * onActivityCreated because the latter uses the binding to set up the list and registers observers
 * on three view model LiveData values. Loading and searching first store the page token, cache
 * flag and search mode in the view model. handleVideosResponse reads those stored values later to
 * decide how to update the loading view, refresh indicator and adapter.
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import helpers.ItemIdUtils

import kotlinx.coroutines.Dispatchers

import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video.OnlineVideoFragment

import adapters.VideoListAdapter

import listeners.ItemClickListener

import databinding.EducationFragmentBinding

import viewmodel.EducationViewModel

import app.ui.listeners.MultiCallback
import app.ui.listeners.SwitchLiveDataObserver

import events.EventDispatcher

import kotlinx.coroutines.launch

class YouTubeEducationFragment : Fragment(), ItemClickListener<Items>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Used as the log tag in the error and loading branches of handleVideosResponse.
     */
    private val tag = YouTubeEducationFragment::class.java.simpleName

    /**
     * Assigned in onActivityCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: EducationViewModel
    /**
     * Assigned in onCreateView, which runs before every other method here that touches the views.
     */
    lateinit var binding: EducationFragmentBinding
    /**
     * Built with this fragment as its click listener, so taps on items reach onItemClick.
     */
    val adapter = VideoListAdapter(this)

    companion object {
        const val START_PAGE = 0
    }

    /**
     * Stays null until onCreateView runs, which is why every use goes through a safe call.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Passing the fragment as owner scopes the view model to this fragment, so its state
        // outlives view recreation.
        viewModel = ViewModelProvider(this).get(EducationViewModel::class.java)

        setupRecyclerView(true)

        // All three observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        viewModel.videosResponse.observe(viewLifecycleOwner, SwitchLiveDataObserver(2, this))

        viewModel.allItems.observe(viewLifecycleOwner, EventDispatcher(6, this))

        viewModel.searchResponse.observe(viewLifecycleOwner, MultiCallback(5, this))
    }

    /**
     * With true it asks the coroutine to load stored items; with false it only shows what allItems
     * already holds.
     */
    fun setupRecyclerView(getCachedVideos: Boolean) {
        // Initialize layout manager
        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.setLayoutManager(layoutManager)

        // Implement pagination on scroll
        val scrollListener = PaginationScrollListener(layoutManager, this)
        // Clearing first keeps repeated calls from stacking several pagination listeners on one
        // list.
        binding.recyclerView.clearOnScrollListeners()
        binding.recyclerView.addOnScrollListener(scrollListener)

        // Set adapter
        binding.recyclerView.setAdapter(adapter)

        if (getCachedVideos) {
            // The context is taken on the calling thread, before the coroutine starts, because
            // requireContext throws once the fragment is detached.
            val context = requireContext()
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                GetAllItemsCoroutine(context, viewModel).invoke()
            }
        } else {
            // Show the items the view model already holds
            viewModel.allItems.value?.let { cachedVideos ->
                if (cachedVideos.size > 0) {
                    adapter.addItems(cachedVideos, true)
                }
            }
        }
    }

    /**
     * Clears isSearch and records the token and cache flag in the view model before the request
     * starts; onRefresh passes a null token.
     */
    fun loadVideos(pageToken: String?, isModelCacheRequired: Boolean) {
        viewModel.nextPageToken = pageToken
        viewModel.isCacheRequired = isModelCacheRequired
        val context = requireContext()
        viewModel.isSearch = false
        // Comma-separated part names are passed unchanged to GetVideosCoroutine.
        val parts = "snippet,statistics,contentDetails,status"
        val chart = "mostPopular"
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            GetVideosCoroutine(context, viewModel, parts, chart, pageToken).invoke()
        }
    }


    /**
     * With a success while isCacheCall is false and isCacheRequired is true, it reloads all stored
     * items and returns, leaving nextPageToken and the adapter as they were.
     */
    fun handleVideosResponse(response: NetworkResponse<AlreRelDataResponse>, isCacheCall: Boolean) {
        when (response) {
            is NetworkResponse.Success -> {
                // Video data retrieved successfully
                val videos = response.data
                if (videos != null) {
                    // Update UI with video data
                    binding.loadingLayout.loadingView.visibility = View.GONE
                    if (swipeRefreshLayout?.isRefreshing!!) {
                        // Stop the refresh indicator
                        swipeRefreshLayout?.setRefreshing(false)
                    }

                    if (!isCacheCall && viewModel.isCacheRequired) {
                        // Reload all stored items instead of showing this page
                        val context = requireContext()
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            GetAllItemsCoroutine(context, viewModel).invoke()
                        }
                        return
                    }

                    // Storing the token here lets the next load continue from this page.
                    viewModel.nextPageToken = videos.nextPageToken
                    if (videos.items.size > 0) {
                        // The cache flag is passed as the adapter's second argument, so the
                        // current flag decides how these items are added.
                        adapter.addItems(videos.items as ArrayList<Items>, viewModel.isCacheRequired)
                    }
                }
            }

            is NetworkResponse.Error -> {
                // An error occurred while retrieving the video data
                AppUtils.log(tag, "error is " + response.exception.message)
                // On failure the spinner and the refresh indicator are both cleared, so the list
                // does not stay in a loading state.
                binding.loadingLayout.loadingView.visibility = View.GONE
                swipeRefreshLayout?.isRefreshing = false
            }

            is NetworkResponse.Loading -> {
                // Video data retrieval is in progress
                AppUtils.log(tag, "Loading")
                binding.loadingLayout.loadingView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * An empty query shows only a toast and leaves the view model untouched.
     */
    fun searchVideos(query: String, pageToken: String?, isModelCacheRequired: Boolean) {
        if (query.length > 0) {
            viewModel.nextPageToken = pageToken
            viewModel.isCacheRequired = isModelCacheRequired
            val context = requireContext()
            viewModel.isSearch = true
            // Loading is posted before the coroutine starts, so the search observer gets it before
            // any later result.
            viewModel.searchResponse.postValue(NetworkResponse.Loading(null))
            val viewModelScope = viewModel.viewModelScope
            val dispatcher = Dispatchers.IO
            val type = "id"
            viewModelScope.launch(dispatcher) {
                SearchAndGetVideosCoroutine(context, type, query, pageToken, viewModel).invoke()
            }
        } else Toast.makeText(activity, "please enter search data", Toast.LENGTH_LONG).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = DataBindingUtil.inflate(
            inflater,
            com.bridelin.jdmusicplayer.R.layout.y_tube_education_fragment,
            container,
            false,
            null
        )
        swipeRefreshLayout = binding.swipeRefreshLayout
        if (swipeRefreshLayout != null) {
            ItemIdUtils.setupRefreshLayout(swipeRefreshLayout!!)
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout?.setOnRefreshListener(this)
        }
        return binding.root
    }

    /**
     * For example, when canRefresh allows it, videos are loaded at once with the cache flag set
     * and the refresh is recorded. Otherwise the load runs after 1000 ms with the cache flag
     * cleared.
     */
    override fun onRefresh() {
        if (ItemIdUtils.canRefresh(requireContext(), 107)) {
            loadVideos(null, true)
            ItemIdUtils.markRefreshed(requireContext(), 107)
        } else
            Handler(Looper.getMainLooper()).postDelayed({ loadVideos(null, false) }, 1000)
    }

    override fun onItemClick(view: View, item: Items) {
        val currentFragment = parentFragment
        // Taps are ignored unless the parent fragment is an OnlineVideoFragment.
        if (currentFragment != null && currentFragment is OnlineVideoFragment) {
            val onlineVideoFragment = currentFragment as OnlineVideoFragment
            val videoItems = adapter.currentList
            // Join all listed video ids with ':'
            val sb = StringBuilder("")
            // Ids are joined with ':' and no trailing separator, so items a, b, c give "a:b:c",
            // and an empty list gives "".
            for ((index, videoItem) in videoItems.withIndex()) {
                if (index != videoItems.size - 1)
                    sb.append(videoItem.videoId + ":")
                else
                    sb.append(videoItem.videoId.toString())
            }
            val ids = sb.toString()
            // The tapped item is passed together with the ids of every listed item.
            onlineVideoFragment.playItem(item, ids)
        }
    }

}
