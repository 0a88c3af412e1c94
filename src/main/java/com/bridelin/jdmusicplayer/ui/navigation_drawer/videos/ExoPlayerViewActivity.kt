/*
 * Shows a video player screen: onCreate inflates the data-bound layout, and when the base activity
 * reports a connected player, onPlayerConnected gives the inherited player to the layout's player
 * view.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.videos

import android.os.Bundle

import androidx.databinding.DataBindingUtil

import app.player.base.BasePlayerActivity
import app.player.databinding.ActivityExoPlayerViewBinding
import c.d.a.b.b0

import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.service.PlayerMusicService

class ExoPlayerViewActivity : BasePlayerActivity() {

    /**
     * Stays null until onCreate sets the content view, so a connection reported before then leaves
     * the view without a player.
     */
    var binding: ActivityExoPlayerViewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@ExoPlayerViewActivity, R.layout.activity_exo_player_view)
        if (binding != null) {
            if (binding!!.playerView != null) {
                binding!!.playerView.setControllerShowTimeoutMs(0)
            }
        }
    }

    override fun onPlayerConnected(exoPlayer1: b0, service: PlayerMusicService?) {
        if (binding != null) {
            if (binding!!.playerView != null) {
                // Binds the inherited player property; neither callback argument is read.
                binding!!.playerView.setPlayer(player)
            }
        }
    }
}
