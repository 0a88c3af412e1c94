/*
 * Shows a paged list of popular or searched videos in a RecyclerView, backed by
 * SportsVideosViewModel. onCreateView inflates the binding and wires pull-to-refresh, then
 * onActivityCreated builds the view model, sets up the list and observes three LiveData streams.
 * fetchVideos and searchVideos store the page token and reload flag on the view model before each
 * request. handleResponse reads them back when the response arrives, to decide whether to re-read
 * stored items or append the page. Clicks pass the item and the joined ids of the listed videos to
 * the parent fragment.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.sports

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
import helpers.ItemIdUtils
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video.OnlineVideoFragment
import adapters.VideoListAdapter
import listeners.ItemClickListener
import ob.FragmentAlreRelSportsBinding
import app.ui.listeners.SwitchLiveDataObserver
import app.viewmodel.SportsVideosViewModel

class AlreRelSportsFragment : Fragment(), ItemClickListener<Items>,
    SwipeRefreshLayout.OnRefreshListener {
    companion object {
        const val INITIAL_VALUE = 0
    }

    private val TAG = AlreRelSportsFragment::class.java.simpleName
    lateinit var viewModel: SportsVideosViewModel
    /**
     * Built with the fragment as its click listener, so it lives as long as the fragment instance
     * and can be refilled by setupRecyclerView(false).
     */
    val adapter = VideoListAdapter(this)
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    lateinit var mBinding: FragmentAlreRelSportsBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the token, flags and LiveData kept here outlive the view.
        viewModel = ViewModelProvider(this).get(SportsVideosViewModel::class.java)
        // Must run after onCreateView, because it uses mBinding; passing true starts the initial
        // doGetAllItems load.
        setupRecyclerView(true)
        // Popular-video results pass isLoadMore as false, so a reload among them is handled by
        // re-reading stored items.
        viewModel.videosLiveData.observe(viewLifecycleOwner) {
            handleResponse(it, false)
        }
        // An empty store loads the first page; stored items are shown with their page token.
        viewModel.allItemsLiveData.observe(viewLifecycleOwner, SwitchLiveDataObserver(4, this))
        // Search results pass true, which skips the reload branch in handleResponse and appends
        // them even when reloadedValue is set.
        viewModel.searchVideosLiveData.observe(viewLifecycleOwner) {
            handleResponse(it, true)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            DataBindingUtil.inflate<FragmentAlreRelSportsBinding>(
                inflater,
                R.layout.y_tube_sports_fragment,
                container,
                false
            )
        this.mBinding = binding
        this.swipeRefreshLayout = binding.swipeRefresh
        this.swipeRefreshLayout?.let { ItemIdUtils.setupRefreshLayout(it) }
        this.swipeRefreshLayout?.setOnRefreshListener(this)
        return binding.root
    }

    fun setupRecyclerView(isInit: Boolean) {
        val layoutManager = LinearLayoutManager(requireActivity())
        mBinding.recyclerView.layoutManager = layoutManager
        val scrollListener = PaginationScrollListener(layoutManager, this)
        // Cleared first so that running setup again does not add a second pagination listener.
        mBinding.recyclerView.clearOnScrollListeners()
        mBinding.recyclerView?.addOnScrollListener(scrollListener)
        mBinding.recyclerView.adapter = adapter
        if (isInit) {
            viewModel.doGetAllItems(requireContext())
        } else {
            // On a later setup, the list is restored from allItemsLiveData without a new fetch.
            // Nothing is set when the data is null or empty.
            val items = viewModel.allItemsLiveData.value
            if (items != null && items.size > INITIAL_VALUE) {
                adapter.addItems(items, true)
            }
        }
    }

    /**
     * The token and reload flag go on the view model first, because handleResponse reads them back
     * when the result arrives.
     */
    fun fetchVideos(pageToken: String?, isReload: Boolean) {
        viewModel.nextPageToken = pageToken
        viewModel.reloadedValue = isReload
        val context = requireContext()
        viewModel.isVideoSearch = false
        viewModel.getVideos(
            context,
            "snippet,statistics,contentDetails,status",
            "mostPopular",
            pageToken
        )
    }

    fun searchVideos(searchText: String, pageToken: String?, isReload: Boolean) {
        when (searchText.isNotEmpty()) {
            true -> {
                viewModel.nextPageToken = pageToken
                viewModel.reloadedValue = isReload
                val context = requireContext()
                viewModel.isVideoSearch = true
                // Loading is posted before the request, so the progress view appears at once
                // through the search observer.
                viewModel.searchVideosLiveData.postValue(NetworkResponse.Loading(null))
                viewModel.doSearchAndGetVideos(
                    context,
                    "id",
                    searchText,
                    pageToken
                )
            }
            false -> {
                // Blank text makes no request and leaves the view model state unchanged.
                Toast.makeText(requireActivity(), "please enter search data", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    fun handleResponse(
        alreRelDataRes: NetworkResponse<AlreRelDataResponse>,
        isLoadMore: Boolean
    ) {
        when (alreRelDataRes) {
            is NetworkResponse.Success -> {
                // A Success with null data changes nothing, so the progress view stays as it was.
                alreRelDataRes.data?.let { data ->
                    mBinding.progressLayout.progressView?.visibility = View.GONE
                    if (swipeRefreshLayout?.isRefreshing!!)
                        swipeRefreshLayout?.isRefreshing = false
                    // A non-search reload does not append this page: it re-reads the stored items
                    // and returns early, leaving nextPageToken and the adapter untouched here.
                    if (!isLoadMore && viewModel.reloadedValue) {
                        viewModel.doGetAllItems(requireContext())
                        return@let
                    }
                    // The token is saved even when the page is empty, so a later request can use
                    // it.
                    viewModel.nextPageToken = data.nextPageToken
                    if (data.items.size > INITIAL_VALUE) {
                        // The reload flag is passed along, as setupRecyclerView passes true; an
                        // empty page adds nothing.
                        adapter.addItems(
                            data.items as ArrayList<Items>,
                            viewModel.reloadedValue
                        )
                    }
                }
            }
            is NetworkResponse.Error -> {
                AppUtils.log(
                    TAG,
                    "error is ${alreRelDataRes.exception.message}"
                )
                // An error hides the progress view and stops the spinner, but leaves the list and
                // token as they were.
                mBinding.progressLayout.progressView.visibility = View.GONE
                swipeRefreshLayout?.isRefreshing = false
            }
            is NetworkResponse.Loading -> {
                AppUtils.log(TAG, "Loading")
                mBinding.progressLayout.progressView.visibility = View.VISIBLE
            }
        }
    }

    override fun onRefresh() {
        // When ItemIdUtils allows it, the list is fetched from a null token as a reload, and the
        // refresh is recorded only after the request starts.
        if (ItemIdUtils.canRefresh(requireContext(), 105)) {
            fetchVideos(null, true)
            ItemIdUtils.markRefreshed(
                requireContext(),
                105
            )
        } else {
            // Otherwise no request is made, and the spinner is stopped after 1000 ms on the main
            // thread.
            Handler(Looper.getMainLooper()).postDelayed({
                swipeRefreshLayout?.isRefreshing = false
            }, 1000)
        }
    }

    override fun onItemClick(view: View, mItem: Items) {
        val currentFragment = parentFragment
        // Only an OnlineVideoFragment parent receives the click; any other parent ignores it.
        when (currentFragment) {
            is OnlineVideoFragment -> {
                // Video ids from adapter.currentList are joined with ":", for example "a:b:c". An
                // empty list gives an empty string.
                currentFragment.playItem(
                    mItem,
                    adapter.currentList.joinToString(separator = ":") { item ->
                        item.videoId.toString()
                    })
            }
        }

    }
}
