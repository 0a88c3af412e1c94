/*
 * Hosts a tabbed pager of online video category pages and routes an options-menu search box and a
 * voice-search action into whichever page is showing. Typed submits, voice results, search focus
 * loss and closing the search box all go through applySearchQuery, which finds the visible child
 * page with getCurrentFragment and calls into it based on its type. Because mainActivity and
 * viewPager are lateinit, onAttach must run before getMainActivity is used, and onCreateView must
 * run before getCurrentFragment is used. playItem records a recent play before it starts the
 * player, and the companion helper removes one and then reloads the current page.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.viewpager.widget.ViewPager

import onlinevideo.VideoPageChangeListener
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.enums.ToastEnum
import com.bridelin.jdmusicplayer.ui.MainActivity
import com.bridelin.jdmusicplayer.utils.AppApplication
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.view_model.ShareViewModel
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.Utils
import com.bridelin.jdmusicplayer.alrerel.ui.AlreRelPlayerActivity
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.comedy.ComedyFragment
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.education.YouTubeEducationFragment
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.entertainment.AlreRelEntertainmentFragment
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.music.AlreRelMusicFragment
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.news.NewsFragment
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.recent_play.RecentPlayFragment
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.sports.AlreRelSportsFragment
import com.bridelin.jdmusicplayer.alrerel.ui.fragments.styles.AlreRelStylesFragment
import databinding.OnlineVideoFragmentBinding
import kotlin.jvm.internal.Ref
import pager.OnlineVideoPagerAdapter

class OnlineVideoFragment : Fragment(), View.OnFocusChangeListener, SearchView.OnQueryTextListener,
    SearchView.OnCloseListener {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewPager: ViewPager
    lateinit var tabLayout: TabLayout
    /**
     * Set by the cast in onAttach, so a host that is not a MainActivity fails there with
     * ClassCastException.
     */
    private lateinit var mainActivity: MainActivity
    /**
     * Scoped to the activity; playItem serializes its pendingItem into the player intent.
     */
    private val shareViewModel: ShareViewModel by activityViewModels()
    private lateinit var binding: OnlineVideoFragmentBinding
    /**
     * Both stay null until onCreateOptionsMenu runs, which is why every use goes through a safe
     * call.
     */
    var searchMenuItem: MenuItem? = null
    var searchView: SearchView? = null
    /**
     * Scoped to this fragment; the companion reaches it through the fragment instance passed in.
     */
    private val viewModel: OnlineVideoViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        getMainActivity().showPlayerBar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 100 matches the one used for the speech intent in onOptionsItemSelected.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val results: ArrayList<String>? =
                data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (!results.isNullOrEmpty()) {
                // Takes the first recognition result and submits it, so onQueryTextSubmit runs the
                // search. For results ["jazz", "jas"], "jazz" is searched.
                searchView?.setQuery(results[0], true)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first so earlier items are not kept next to the alrerel menu.
        menu.clear()
        // This local shadows the parameter, so the activity's inflater is used instead of the one
        // passed in.
        val inflater = getMainActivity().menuInflater
        inflater?.let {
            inflater.inflate(R.menu.alrerel_menu, menu)
        }
        searchMenuItem = menu.findItem(R.id.alrerel_action_search_view)
        searchView = searchMenuItem?.actionView as SearchView
        searchView?.queryHint = getString(R.string.search_song_here)
        // These three registrations send focus changes, submits and closes back to this fragment's
        // callbacks.
        searchView?.setOnQueryTextFocusChangeListener(this)
        searchView?.setOnQueryTextListener(this)
        searchView?.setOnCloseListener(this)
        searchView?.setIconifiedByDefault(true)

        // Both actions start hidden. They are shown only when the preference is true and the
        // current page is not the recent-play page, so a false preference hides them on every tab.
        val voiceItem = menu.findItem(R.id.alrerel_action_voice)
        voiceItem.isVisible = false
        menu.findItem(R.id.alrerel_action_search_view).isVisible =
            false
        if (AppApplication().getSharedPref(requireContext())
                .getBoolean("enable_alrerel_data_search_option", false)
        ) {
            val fragment = getCurrentFragment()
            if (fragment !is RecentPlayFragment) {
                menu.findItem(R.id.alrerel_action_voice)
                    .isVisible = true
                menu.findItem(R.id.alrerel_action_search_view)
                    .isVisible = true
            }
        }
    }

    /**
     * A non-empty query is stored on the page's view model and passed to searchVideos. A null or
     * empty query reloads the default list: refreshList(false) on the music page and
     * setupRecyclerView(false) on the other category pages. The recent-play page ignores the query
     * and calls setupRecyclerView(true). A missing page or any other type does nothing.
     */
    fun applySearchQuery(query: String?) {
        val fragment = getCurrentFragment()
        fragment?.let { frg ->
            if (frg is AlreRelMusicFragment) {
                if (!query.isNullOrEmpty()) {
                    frg.viewModel.searchQuery = query
                    frg.searchVideos(query, null, true)
                } else {
                    frg.refreshList(false)
                }
            } else if (frg is AlreRelEntertainmentFragment) {
                if (!query.isNullOrEmpty()) {
                    frg.viewModel.searchQuery = query
                    frg.searchVideos(query, null, true)
                } else {
                    frg.setupRecyclerView(false)
                }
            } else if (frg is ComedyFragment) {
                if (!query.isNullOrEmpty()) {
                    frg.viewModel.searchQuery = query
                    frg.searchVideos(query, null, true)
                } else {
                    frg.setupRecyclerView(false)
                }
            } else if (frg is NewsFragment) {
                if (!query.isNullOrEmpty()) {
                    frg.viewModel.searchQuery = query
                    frg.searchVideos(query, null, true)
                } else {
                    frg.setupRecyclerView(false)
                }
            } else if (frg is AlreRelSportsFragment) {
                if (!query.isNullOrEmpty()) {
                    frg.viewModel.searchQuery = query
                    frg.searchVideos(query, null, true)
                } else {
                    frg.setupRecyclerView(false)
                }
            } else if (frg is AlreRelStylesFragment) {
                if (!query.isNullOrEmpty()) {
                    frg.viewModel.searchQuery = query
                    frg.searchVideos(query, null, true)
                } else {
                    frg.setupRecyclerView(false)
                }
            } else if (frg is YouTubeEducationFragment) {
                if (!query.isNullOrEmpty()) {
                    frg.viewModel.searchQuery = query
                    frg.searchVideos(query, null, true)
                } else {
                    frg.setupRecyclerView(false)
                }
            } else if (frg is RecentPlayFragment) {
                frg.setupRecyclerView(true)
            }
        }
    }

    // The pager adapter tags each page as "android:switcher:<containerId>:<position>".
    fun getCurrentFragment(): Fragment? {
        // The tag is built from the current item index, so tab 2 looks up
        // "android:switcher:<id>:2". It returns null if that page has not been added yet.
        return childFragmentManager?.findFragmentByTag("android:switcher:" + R.id.ay_view_pager + ":" + viewPager.currentItem)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Only submissions with at least one character are applied. Returning false leaves the
        // SearchView's own submit handling in place.
        if (query?.length!! > 0) {
            applySearchQuery(query)
        }
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Typing does not filter live; only a submit searches.
        return false
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Losing focus collapses the search item, clears the text without submitting it, and
        // restores the current page's default list.
        if (!hasFocus) {
            searchMenuItem?.collapseActionView()
            searchView?.setQuery("", false)
            applySearchQuery(null)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainActivity = context as MainActivity
    }

    fun getMainActivity(): MainActivity {
        return mainActivity
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.online_video_fragment,
            container,
            false
        )
        setHasOptionsMenu(true)
        // The title comes from the first pager title; if the titles list is null, null is passed
        // on.
        getMainActivity().setTitle(Utils.getPagerAlreRelPagerTitles(requireContext())?.get(0))
        viewPager = binding.ayViewPager
        // Pages are children of this fragment, which is what lets getCurrentFragment find them
        // through childFragmentManager.
        viewPager.adapter = OnlineVideoPagerAdapter(
            requireContext(), childFragmentManager
        )
        tabLayout = binding.ayTabLayout
        // The tabs are generated from the adapter's pages and stay in step with swipes.
        tabLayout.setupWithViewPager(viewPager)
        // The indicator and the text of both selected and unselected tabs are white, so the
        // selected state shows only through the indicator.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"))
        tabLayout.setTabTextColors(
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF")
        )
        // Raises the tab layout above any sibling views that overlap it in the layout.
        tabLayout.bringToFront()
        viewPager.addOnPageChangeListener(
            VideoPageChangeListener(
                this@OnlineVideoFragment
            )
        )
        return binding.root
    }

    companion object {
        /**
         * The popup sits in a Ref.ObjectRef holder and is dismissed first. A null item only
         * dismisses the popup.
         */
        fun removeRecentPlayItem(
            dropMenuOptionWindow: Ref.ObjectRef<PopupWindow?>,
            mItem: Items?,
            fragment: OnlineVideoFragment
        ) {
            dropMenuOptionWindow.element?.dismiss()
            mItem?.let { item ->
                val removal = fragment.viewModel.doRemoveRecentPlayItem(
                    fragment.requireContext(),
                    item
                )
                // The toast is shown right away, before the removal has finished.
                fragment.getMainActivity().showToast(
                    fragment.getString(R.string.remove_from_playlist) + " "
                            + fragment.getString(R.string.alert_title_success)
                )
                // An empty query reloads the current page's default list once the removal is
                // done. On the recent-play page this shows the list after the removal.
                fragment.lifecycleScope.launch {
                    // Waits for the value returned by doRemoveRecentPlayItem to complete before
                    // reloading, so the reload reflects the removal.
                    removal.join()
                    fragment.applySearchQuery("")
                }
            }
        }
    }

    fun playItem(mItem: Items, idsList: String?) {
        // A null or whitespace-only id skips both the recent-play insert and the launch, and shows
        // a toast instead.
        val videoId = Utils.getVideoId(mItem.getId())
        if (videoId != null && videoId.trim().isNotEmpty()) {
            val ytPlayIntent = Intent(requireContext(), AlreRelPlayerActivity::class.java)
            val playIntentBundle = Bundle()
            playIntentBundle.putString("videoId", videoId)
            playIntentBundle.putInt("itemType", mItem.getItemType())
            playIntentBundle.putString("title", mItem.getSnippet()?.getTitle())
            playIntentBundle.putString("channelId", mItem.getSnippet()?.getChannelId())
            playIntentBundle.putString("channelTitle", mItem.getSnippet()?.getChannelTitle())
            playIntentBundle.putString(
                "published_at",
                mItem.getSnippet()?.getPublishedAt()
            )
            // The view count defaults to 0 when the statistics or the count are missing.
            playIntentBundle.putLong(
                "no_of_views", mItem.getStatistics()?.getViewCount()
                    ?: 0
            )
            playIntentBundle.putString("videosIds", idsList)
            playIntentBundle.putString(
                "currentMusicItem",
                Gson().toJson(shareViewModel.pendingItem)
            )
            ytPlayIntent.putExtras(playIntentBundle)

            // The item is recorded as recently played before the player activity starts.
            viewModel.doInsertRecentPlayItem(requireContext(), mItem)

            startActivity(ytPlayIntent)
        } else {
            AppUtils.showToast(
                requireContext(),
                "Video id is blank", ToastEnum.LONG
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the voice action is handled here. The method returns false for every item, so other
        // menu handlers still receive them.
        if (item.itemId == R.id.alrerel_action_voice) {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                // The recognition language is fixed to en-US, whatever the device locale.
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")
                putExtra(RecognizerIntent.EXTRA_PROMPT, "speak up")
            }
            // If no app can handle speech recognition, the ActivityNotFoundException is caught and
            // an error toast is shown.
            try {
                (this).startActivityForResult(
                    intent,
                    100
                )
            } catch (e: ActivityNotFoundException) {
                AppUtils.showToast(
                    requireContext(), (this)
                        .getString(R.string.record_error),
                    ToastEnum.LONG
                )
            }
        }
        return false
    }

    /**
     * Closing the search box restores the default list. Returning false keeps the SearchView's own
     * close behaviour.
     */
    override fun onClose(): Boolean {
        applySearchQuery(null)
        return false
    }
}
