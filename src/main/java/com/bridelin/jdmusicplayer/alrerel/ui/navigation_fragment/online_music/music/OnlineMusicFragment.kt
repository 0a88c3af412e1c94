/*
 * Shows the online_music_fragment layout; after the activity is created it only obtains an
 * OnlineMusicViewModel scoped to this fragment.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bridelin.jdmusicplayer.R

class OnlineMusicFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.online_music_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var viewModel =
            ViewModelProvider(this).get(OnlineMusicViewModel::class.java)
    }

}
