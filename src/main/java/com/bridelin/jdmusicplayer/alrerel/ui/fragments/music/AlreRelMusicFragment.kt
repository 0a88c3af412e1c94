/*
 * Shows a list of videos in a RecyclerView, fed by three LiveData streams from a paging view
 * model: trending results, stored items and search results. onCreateView inflates the binding and
 * wires swipe-to-refresh. onActivityCreated then gets the view model, sets up the list and starts
 * observing, so the binding must exist before refreshList runs. Trending and search responses both
 * pass through handleVideosResponse, and the view model's nextPageToken, isLoading and
 * isSearchMode fields carry paging state between a request and its response. Clicking an item
 * hands it, with the ids of every listed item, to the parent OnlineVideoFragment.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.music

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
import bindings.YTubeMusicFragmentBinding
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video.OnlineVideoFragment
import listeners.ItemClickListener
import app.alrerel.paging.EndlessScrollListener
import app.alrerel.paging.MusicPagingViewModel as AlreRelMusicViewModel
import app.ui.listeners.SwitchLiveDataObserver
import helpers.ItemIdUtils

class AlreRelMusicFragment : Fragment(), ItemClickListener<Items>,
    SwipeRefreshLayout.OnRefreshListener {

    lateinit var mBinding: YTubeMusicFragmentBinding
    val logTag: String = AlreRelMusicFragment::class.java.simpleName
    lateinit var viewModel: AlreRelMusicViewModel
    /**
     * Created once with this fragment as click listener and reused by every refreshList call, so
     * re-attaching it to the RecyclerView keeps the items it already holds.
     */
    var adapter = VideoListAdapter(this)
    var swipeRefreshLayout: SwipeRefreshLayout? = null


    companion object {
        const val START_INDEX = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so its paging fields and
        // LiveData outlive view recreation but not the fragment itself.
        viewModel = ViewModelProvider(this).get(AlreRelMusicViewModel::class.java)
        // Runs before the observers are registered; LiveData still delivers its latest value to
        // each observer once it is added.
        refreshList(true)

        // Trending pages take the non-search path, where a first-time load is redirected to the
        // stored items.
        viewModel.trendingResult.observe(viewLifecycleOwner) { alreRelDataRes ->
            handleVideosResponse(alreRelDataRes, false)
        }

        // An empty store loads the first page; stored items are shown with their page token.
        viewModel.itemsResult.observe(viewLifecycleOwner, SwitchLiveDataObserver(3, this))

        viewModel.searchResult.observe(viewLifecycleOwner) { networkRes ->
            handleVideosResponse(networkRes, true)
        }
    }

    /**
     * Each call builds a fresh layout manager and scroll listener; clearing old scroll listeners
     * first stops repeated calls from stacking EndlessScrollListener instances that would each
     * react to the same scroll.
     */
    fun refreshList(refresh: Boolean) {
        val linearLayoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.layoutManager = linearLayoutManager
        mBinding.recyclerView.clearOnScrollListeners()
        mBinding.recyclerView?.addOnScrollListener(
            EndlessScrollListener(
                linearLayoutManager,
                this@AlreRelMusicFragment
            )
        )
        mBinding.recyclerView.adapter = adapter

        // reload all items on refresh, otherwise reuse the already fetched list
        if (refresh) {
            viewModel.doGetAllItems(requireContext())
        } else {
            val videos = viewModel.itemsResult.value
            if (videos != null && videos.isNotEmpty()) {
                adapter.addItems(videos, true)
            }
        }
    }

    fun loadVideos(nextPageToken: String?, isLoading: Boolean) {
        // The token and loading flag are stored on the view model before the request so
        // handleVideosResponse can read them when the result arrives; a null token asks for the
        // first page.
        viewModel.nextPageToken = nextPageToken
        viewModel.isLoading = isLoading
        viewModel.isSearchMode = false
        val context = requireContext()
        viewModel.getVideos(
            context,
            "snippet,statistics,contentDetails,status",
            "mostPopular",
            nextPageToken
        )
    }


    fun searchVideos(searchText: String, nextPageToken: String?, isLoading: Boolean) {
        // Blank search text shows a toast and leaves the paging state and search mode untouched.
        if (searchText.isNotEmpty()) {
            viewModel.nextPageToken = nextPageToken
            viewModel.isLoading = isLoading
            viewModel.isSearchMode = true
            val context = requireContext()
            viewModel.doSearchAndGetVideos(
                context,
                "id",
                searchText,
                nextPageToken
            )
        } else {
            Toast.makeText(context, "please enter search data", Toast.LENGTH_LONG).show()
        }
    }

    fun handleVideosResponse(
        alreRelDataRes: NetworkResponse<AlreRelDataResponse>,
        isSearchResult: Boolean
    ) {
        // Loading shows the progress bar, Error hides it and stops the spinner, and Success with
        // non-null data hides both before updating the list.
        when (alreRelDataRes) {
            is NetworkResponse.Success -> {
                val data = alreRelDataRes.data
                if (data != null) {
                    mBinding.loading.progressBar.visibility = View.GONE
                    if (swipeRefreshLayout?.isRefreshing!!) swipeRefreshLayout?.isRefreshing =
                        false
                    if (!isSearchResult) {
                        // A non-search response with isLoading set does not append; it reloads the
                        // stored items and returns, so nextPageToken is not taken from this
                        // response and the itemsResult observer fills the list.
                        if (viewModel.isLoading) {
                            // it's a first time load
                            viewModel.doGetAllItems(requireContext())
                            return
                        }
                    }
                    // Example: a search page arriving with isLoading false saves its nextPageToken
                    // for the next scroll request, then appends its items if there are any.
                    viewModel.nextPageToken = data.nextPageToken
                    // add items to list
                    if (data.items.size > 0) {
                        adapter.addItems(data.items as ArrayList<Items>, viewModel.isLoading)
                    }
                }
            }
            is NetworkResponse.Error -> {
                // Paging state is left as it was on error; only the indicators are reset.
                AppUtils.log(logTag, "error is ${alreRelDataRes.exception.message}")
                mBinding.loading.progressBar.visibility = View.GONE
                swipeRefreshLayout?.isRefreshing = false
            }
            is NetworkResponse.Loading -> {
                AppUtils.log(logTag, "Loading")
                mBinding.loading.progressBar.visibility = View.VISIBLE
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.y_tube_music_fragment,
            container,
            false
        )
        swipeRefreshLayout = mBinding.swipeRefresh
        swipeRefreshLayout?.let { ItemIdUtils.setupRefreshLayout(it) }
        swipeRefreshLayout?.setOnRefreshListener(this)
        return mBinding.root
    }


    override fun onRefresh() {
        // The first page is reloaded and the refresh recorded only when the helper allows it;
        // otherwise the spinner is stopped after one second so it does not keep spinning.
        if (ItemIdUtils.canRefresh(requireContext(), 101)) {
            loadVideos(null, true)
            ItemIdUtils.markRefreshed(requireContext(), 101)
        } else {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    run {
                        if (swipeRefreshLayout?.isRefreshing == true) swipeRefreshLayout?.isRefreshing =
                            false
                    }
                },
                1000L
            )
        }
    }

    // list item click because of implementing it to adapter
    override fun onItemClick(view: View, mItem: Items) {
        // Clicks are ignored unless the parent fragment is an OnlineVideoFragment.
        val fragment = parentFragment
        if (fragment is OnlineVideoFragment) {
            // now get the itemsList and send back to calling fragment with update list
            // of playing items
            val videosId = StringBuilder()
            // Joins every listed videoId in adapter order with colons and no trailing separator;
            // for ids a, b and c the result is "a:b:c".
            adapter.currentList.forEachIndexed { index, item ->
                if (index != adapter.currentList.size - 1) {
                    videosId.append(item.videoId + ":")
                } else {
                    videosId.append(item.videoId.toString())
                }
            }
            fragment.playItem(mItem, videosId.toString())
        }
    }
}
