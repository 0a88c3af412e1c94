/*
 * Shows a paged list of popular videos with search, pull-to-refresh and click-to-play through the
 * parent OnlineVideoFragment. onCreateView must run first because it assigns mBinding and the
 * refresh layout; onActivityCreated then obtains the view model, sets up the list and observes
 * three LiveData streams. Each request first writes nextPageToken, isLoadingFirstPage and
 * isSearching into the view model, then runs a loader on viewModelScope with Dispatchers.IO. Those
 * fields are the state that dataReceived later reads.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.news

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
import adapters.VideoListAdapter
import app.events.db.TaskCallback
import app.ui.listeners.MultiCallback
import app.ui.listeners.MultiCallbackHandler
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.AlreRelDataResponse
import com.bridelin.jdmusicplayer.alrerel.network.NetworkResponse
import com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video.OnlineVideoFragment
import databinding.YTubeNewsFragmentBinding
import helpers.ItemIdUtils
import listeners.ItemClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tasks.RefreshRetryRunnable

class NewsFragment: Fragment(), ItemClickListener<Items>, SwipeRefreshLayout.OnRefreshListener {

    private val tag = NewsFragment::class.java.simpleName
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Built with the fragment, so the same adapter is reattached to each new RecyclerView; this
     * fragment is its click listener.
     */
    val adapter = VideoListAdapter(this)
    lateinit var viewModel: AlreRelNewsViewModel
    lateinit var mBinding: YTubeNewsFragmentBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment; it is assigned here
        // because setupRecyclerView reads it.
        viewModel = ViewModelProvider(this).get(AlreRelNewsViewModel::class.java)
        setupRecyclerView(true)
        viewModel.allItemsLiveData?.observe(viewLifecycleOwner, MultiCallback(6, this))
        // An empty store loads the first page; stored items are shown with their page token.
        viewModel.itemsLiveData.observe(viewLifecycleOwner, MultiCallbackHandler(6, this))
        viewModel.responseLiveData?.observe(viewLifecycleOwner, TaskCallback(4, this))
    }

    /**
     * Each call installs a fresh LinearLayoutManager and one NewsScrollListener. With initial true
     * it loads every stored item on the IO dispatcher; with false it hands the current
     * itemsLiveData value to the adapter.
     */
    fun setupRecyclerView(initial: Boolean) {
        val linearLayoutManager = LinearLayoutManager(requireActivity())
        mBinding.recyclerView?.layoutManager = linearLayoutManager
        val onScrollListener = NewsScrollListener(linearLayoutManager, this)
        // Clearing first keeps repeated calls from stacking scroll listeners on the same
        // RecyclerView.
        mBinding.recyclerView.clearOnScrollListeners()
        mBinding.recyclerView?.addOnScrollListener(onScrollListener)
        mBinding.recyclerView.adapter = adapter
        if(initial) {
            // requireContext throws when the fragment is detached, so the context is captured on
            // the main thread before the coroutine starts.
            val context = requireContext()
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                GetAllItemsLoader(context, viewModel).invoke()
            }
        }else {
            val list = viewModel.itemsLiveData?.value
            // A null or empty stored list leaves the adapter as it is.
            if(list != null && list.isNotEmpty()) {
                adapter.addItems(list, true)
            }
        }
    }
    
    /**
     * Records the token and first-page flag, clears isSearching, then fetches the mostPopular
     * chart on the IO dispatcher; onRefresh calls it with a null token and initial true.
     */
    fun loadVideos(token: String?, initial: Boolean) {
        viewModel.nextPageToken = token
        viewModel.isLoadingFirstPage = initial
        val context = requireContext()
        viewModel.isSearching = false
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            GetVideosLoader(context, viewModel,
                "snippet,statistics,contentDetails,status",
                "mostPopular", token).invoke()
        }
    }
    
    /**
     * A Success with data hides the progress view and stops the spinner before touching the list.
     * An Error does the same after logging. Loading only shows the progress view, and a Success
     * with null data changes nothing.
     */
    fun dataReceived(res: NetworkResponse<AlreRelDataResponse>, initFlag: Boolean) {
        when (res) {
            is NetworkResponse.Success -> {
                val t = res.data
                if (t != null) {
                    mBinding.progress.progressView?.visibility = View.GONE
                    if (swipeRefreshLayout?.isRefreshing!!) {
                        swipeRefreshLayout?.isRefreshing = false
                    }

                    // For example, after onRefresh sets isLoadingFirstPage to true, a Success with
                    // initFlag false does not add t's items: it reloads every stored item and
                    // returns, leaving nextPageToken unchanged.
                    if (!initFlag && viewModel.isLoadingFirstPage) {
                        val context = requireContext()
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            GetAllItemsLoader(context, viewModel).invoke()
                        }
                        return
                    }

                    // The token is replaced even when the page has no items, so a null
                    // nextPageToken here is what the next request uses.
                    viewModel.nextPageToken = t.nextPageToken
                    if (t.items.size > 0) {
                        // The cast needs items to be an ArrayList at runtime; the first-page flag
                        // goes to the adapter as the second argument.
                        val items = t.items as ArrayList<Items>
                        adapter.addItems(items, viewModel.isLoadingFirstPage)
                    }
                }
            }
            is NetworkResponse.Error -> {
                AppUtils.log(tag, "error is ${res.exception.message}")
                mBinding.progress.progressView?.visibility = View.GONE
                swipeRefreshLayout?.isRefreshing = false
            }
            is NetworkResponse.Loading -> {
                AppUtils.log(tag, "Loading")
                mBinding.progress.progressView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only an empty string is rejected, with a toast and no state change; whitespace passes.
     * Otherwise it records paging state, sets isSearching and posts Loading to responseLiveData
     * before the request starts.
     */
    fun searchVideos(searchText: String, token: String?, initial: Boolean) {
        if (searchText.isNotEmpty()) {

            viewModel.nextPageToken = token
            viewModel.isLoadingFirstPage = initial
            val context = requireContext()
            viewModel.isSearching = true
            viewModel.responseLiveData?.postValue(NetworkResponse.Loading(null))
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                SearchVideosLoader(context, viewModel,"id", searchText, token).invoke()
            }
        } else {
            Toast.makeText(requireActivity(),
                "please enter search data", Toast.LENGTH_LONG)
                .show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Assigned here because onActivityCreated and setupRecyclerView read mBinding without
        // checks.
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.y_tube_news_fragment, container, false
        )
        swipeRefreshLayout = mBinding.swipeRefreshLayout
        swipeRefreshLayout?.let { ItemIdUtils.setupRefreshLayout(it) }
        swipeRefreshLayout?.setOnRefreshListener(this)
        return mBinding.root
    }

    override fun onRefresh() {
        // Request 104 is throttled. The time is saved only when a load actually starts; otherwise
        // RefreshRetryRunnable stops the spinner after 1000 ms.
        if(ItemIdUtils.canRefresh(requireContext(), 104)) {
            loadVideos(null, true)
            ItemIdUtils.markRefreshed(requireContext(), 104)
        } else {
            // Stop the spinner after a second
            Handler(Looper.getMainLooper()).postDelayed(RefreshRetryRunnable(3, this), 1000)
        }
    }

    /**
     * Acts only when the parent is an OnlineVideoFragment and passes it the clicked item and every
     * listed id joined with ':'. For ids a, b and c this gives "a:b:c", an empty list gives "",
     * and a null id appears as the text null.
     */
    override fun onItemClick(view: View, mItem: Items) {
        val fragment = this.parentFragment
        if(fragment != null && fragment is OnlineVideoFragment) {
            val list = adapter.currentList
            // Join the ids of all listed videos with ':'
            val builder = StringBuilder()
            for((position, obj) in list.withIndex()) {
                if(position != list.size-1) {
                    builder.append("${obj.videoId}:")
                }else {
                    builder.append(obj.videoId.toString())
                }
            }
            fragment.playItem(mItem, builder.toString())
        }
    }

    companion object {
        const val INITIAL_FLAG = 0
    }

}
