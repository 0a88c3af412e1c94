/*
 * Shows a ViewPager2 of reels built from a fixed list of 21 video file names. While it is
 * displayed, it takes over the host MainActivity's chrome. onAttach stores the host as
 * MainActivity before onCreateView uses it to set the title, and onActivityCreated uses it to hide
 * the bottom bar and toolbar icons. The options menu is emptied for as long as this fragment
 * contributes to it.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.reels

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.databinding.ReelsFragmentBinding
import com.bridelin.jdmusicplayer.ui.MainActivity
import pager.ReelsPagerAdapter

class ReelsFragment : Fragment() {
    private lateinit var mViewPager: ViewPager2
    private lateinit var mViewPagerAdapter: ReelsPagerAdapter
    lateinit var mainActivity: MainActivity
    lateinit var mBinding: ReelsFragmentBinding

    /**
     * The names are handed to the adapter in this order, so page 0 gets "1.mp4" and page 20 gets
     * "21.mp4".
     */
    private var videoFiles = arrayListOf(
        "1.mp4",
        "2.mp4",
        "3.mp4",
        "4.mp4",
        "5.mp4",
        "6.mp4",
        "7.mp4",
        "8.mp4",
        "9.mp4",
        "10.mp4",
        "11.mp4",
        "12.mp4",
        "13.mp4",
        "14.mp4",
        "15.mp4",
        "16.mp4",
        "17.mp4",
        "18.mp4",
        "19.mp4",
        "20.mp4",
        "21.mp4"
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is any other activity, so this fragment
        // can only live inside MainActivity.
        mainActivity = context as MainActivity
    }

    /**
     * This callback runs only because setHasOptionsMenu(true) is called in onCreateView. It
     * removes every item the activity placed in the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate<ReelsFragmentBinding>(
            inflater,
            R.layout.reels_fragment,
            container,
            false
        )


        setHasOptionsMenu(true)
        mainActivity.setTitle(getString(R.string.videos))

        // Initialize ViewPager2 and adapter
        mViewPager = mBinding.rfViewPager
        mViewPagerAdapter = ReelsPagerAdapter(this@ReelsFragment)
        // The adapter is attached before the loop so each insertion notice below reaches the
        // pager.
        mViewPager.adapter = mViewPagerAdapter
        // Each name is appended and announced at its own index, one at a time, from 0 to 20.
        for (item in videoFiles) {
            mViewPagerAdapter.videoList.add(item)
            val index: Int = mViewPagerAdapter.videoList.size - 1
            mViewPagerAdapter.notifyItemInserted(index)
        }
        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModel = ViewModelProvider(this).get(ReelsViewModel::class.java)
        // Nothing in this fragment makes these views visible again when it goes away.
        mainActivity.mBinding.appBarMain.bottomBar.visibility = View.GONE
        mainActivity.mBinding.appBarMain.toolbarMain.searchIcon.visibility = View.GONE
        mainActivity.mBinding.appBarMain.toolbarMain.menuIcon.visibility = View.GONE
    }
}
