/*
 * Lists recently played items read from the local database and lets the parent OnlineVideoFragment
 * play one or open an action menu for it. onCreateView must run first since it assigns mBinding.
 * onActivityCreated obtains an ItemsViewModel, calls setupRecyclerView and observes itemsLiveData
 * with RecentPlayObserver. setupRecyclerView and onRefresh both set loading to true, then run
 * RecentPlayItemLoader on the IO dispatcher, which posts the list to that LiveData.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.fragments.recent_play

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapters.VideoListAdapter
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video.OnlineVideoFragment
import databinding.YTubeRecentPlayFragmentBinding
import databinding.YTubeSettingMenuBinding
import drawer.ActionClickListener
import helpers.ItemIdUtils
import kotlin.jvm.internal.Ref
import listeners.ItemClickListener
import paging.ItemsViewModel
import paging.RecyclerEndlessListener
import themes.SelectThemeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import updates.RecentPlayObserver

class RecentPlayFragment : Fragment(), ItemClickListener<Items>, SwipeRefreshLayout.OnRefreshListener {
    
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * One adapter per fragment instance, reattached to each new RecyclerView.
     */
    val adapter = VideoListAdapter(this)
    lateinit var viewModel: ItemsViewModel
    lateinit var mBinding: YTubeRecentPlayFragmentBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ItemsViewModel::class.java)
        setupRecyclerView(true)
        viewModel.itemsLiveData?.observe(viewLifecycleOwner, RecentPlayObserver(3, this))
    }

    /**
     * Replaces the layout manager and scroll listener, then starts a database load; loading is
     * raised before the coroutine, so it is already true while the load runs.
     */
    fun setupRecyclerView(initFlag: Boolean) {
        viewModel.loading = true
        val linearLayoutManager = LinearLayoutManager(requireActivity())
        mBinding.recyclerView.layoutManager = linearLayoutManager
        val onScrollListener = RecyclerEndlessListener(linearLayoutManager)
        // Clearing first keeps repeated calls from stacking scroll listeners.
        mBinding.recyclerView.clearOnScrollListeners()
        mBinding.recyclerView?.addOnScrollListener(onScrollListener)
        mBinding.recyclerView.adapter = adapter
        val context = requireContext()
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            RecentPlayItemLoader(context, viewModel).invoke()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.y_tube_recent_play_fragment, container, false
        )
        swipeRefreshLayout = mBinding.swipeRefreshLayout
        swipeRefreshLayout?.let { ItemIdUtils.setupRefreshLayout(it) }
        swipeRefreshLayout?.setOnRefreshListener(this)
        return mBinding.root
    }
    
    /**
     * Unlike the news list there is no refresh throttle, so every pull reruns the database load.
     */
    override fun onRefresh() {
        viewModel.loading = true
        val context = requireContext()
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            RecentPlayItemLoader(context, viewModel).invoke()
        }
    }

    /**
     * A click on the menu icon opens a popup action menu under it, and any other click plays the
     * item with the joined ids of the whole list. Both paths need an OnlineVideoFragment parent;
     * otherwise the click is ignored.
     */
    override fun onItemClick(view: View, mItem: Items) {
        val fragment = this.parentFragment
        if(fragment != null && fragment is OnlineVideoFragment) {
            if(view.id == R.id.yvlil_menu_img) {
                val menuBinding = YTubeSettingMenuBinding.inflate(fragment.layoutInflater)
                // The menu background uses the color resource that SelectThemeViewModel picks for
                // the main activity.
                menuBinding.menuLayout?.
                setBackgroundColor(fragment.resources.getColor(
                    SelectThemeViewModel.getThemeColor(fragment.getMainActivity())))

                // Focusable and sized to its content; the empty BitmapDrawable background with
                // isOutsideTouchable lets a touch outside close it.
                val popupWindow =
                    PopupWindow(menuBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true)
                popupWindow.setBackgroundDrawable(BitmapDrawable())
                popupWindow.isOutsideTouchable = true

                // The popup's top-left corner goes at the icon's left and bottom edges on screen:
                // an icon spanning x 900 to 960 and y 300 to 360 puts it at (900, 360). A null
                // rect means no popup is shown.
                val viewOnScreen = AppUtils.getViewRectOnScreen(view)
                if(viewOnScreen != null) {
                    popupWindow.dismiss()
                    popupWindow.showAtLocation(view, Gravity.TOP or Gravity.LEFT,
                        viewOnScreen.left, viewOnScreen.bottom
                    )
                }
                // The listener receives the popup through a Ref.ObjectRef holder, together with
                // the item and the parent fragment.
                menuBinding.menuOption?.
                setOnClickListener(ActionClickListener(Ref.ObjectRef<PopupWindow?>().apply { element = popupWindow }, mItem, fragment, 2))
            }else {
                // Builds the same colon-joined id string as NewsFragment, for example "a:b:c".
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
    }
    
    companion object {
        const val INITIAL_FLAG = 0
    }

}
