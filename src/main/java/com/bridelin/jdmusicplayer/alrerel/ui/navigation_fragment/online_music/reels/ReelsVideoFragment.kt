/*
 * Plays one reel video inside a fragment. N reads the video id from the argument bundle, and
 * initializePlayer appends it to a fixed base URL, builds a media source from it and hands that
 * source to a lazily built player shown in the layout's playerView. n0 runs initializePlayer. r0
 * saves the current position into playbackPosition and then calls exoPlayer.a(), so the next
 * initializePlayer seeks back to where it stopped. dataSourceFactory, exoPlayer and binding are
 * shared across these calls, and of the listener callbacks only u0 has a body, which toggles the
 * progress bar.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.reels

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.a0_2
import com.google.android.exoplayer2.f0_2
import com.google.android.exoplayer2.j_2
import com.google.android.exoplayer2.q_2
import com.google.android.exoplayer2.r
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.v_2
import com.google.android.exoplayer2.w_2
import com.bridelin.jdmusicplayer.R
import databinding.ReelsVideoFragmentBinding
import m6.g_2
import m6.n_2
import n6.c0_2
import app.events.db.p
import u5.b_2
import util.ResultUtils
import v5.l0_2
import viewmodel.ReelsViewModel
import java.util.ArrayList
import java.util.Collections

class ReelsVideoFragment : Fragment(), w_2.b_2 {

    /**
     * Built once on first use from z0() and its package name, then reused by every media source
     * that initializePlayer creates.
     */
    private val dataSourceFactory: g_2.a_2 by lazy {
        n_2(
            z0(),
            z0().packageName
        )
    }
    /**
     * Created on first access, so one instance survives repeated n0/r0 cycles and each
     * initializePlayer call reuses it.
     */
    val exoPlayer: a0_2 by lazy {
        val builder = j_2.b_2(z0())
        // The builder flag s must still be false here and is then set, so this builder is consumed
        // once; building from it again would fail the check.
        ResultUtils.checkState(!builder.s)
        builder.s = true
        a0_2(builder).apply {
            x0()
            if (!F) {
                i.a(true)
            }
            // Reads trackParameters, which is declared below; this works because the lazy body
            // runs only after construction has already assigned it.
            t0(trackParameters)
        }
    }
    private val baseUrl = "https://reels.example/reels_videos/"
    /**
     * Null until N reads the argument bundle.
     */
    private var videoId: String? = null

    /**
     * Null before W inflates the layout; every use goes through ?. so calls made without a view
     * are skipped.
     */
    private var binding: ReelsVideoFragmentBinding? = null

    private var isPrepared = false

    /**
     * Zero on the first run; r0 overwrites it with exoPlayer.f0() and initializePlayer passes it
     * to exoPlayer.C, so playback resumes at the saved point.
     */
    private var playbackPosition: Long = 0

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Passed to t0 only when exoPlayer is first built, so reassigning this field afterwards does
     * not affect the player that already exists.
     */
    private var trackParameters = w4.d_2(2, 0, 1, 1)

    override fun N() {
        c0 = true
        val viewModel = ViewModelProvider(this).get(ReelsViewModel::class.java)
        // initializePlayer uses whatever value is stored here when it runs, so a later n0 sees the
        // id read at this point.
        videoId = D?.getString("alrerel_video_id")
    }

    override fun W(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates reels_video_fragment into binding; binding?.c is the root view this fragment
        // returns, or null if binding is null.
        binding = androidx.databinding.d_2.c(inflater, R.layout.reels_video_fragment, container)
        binding?.actionButton?.setOnClickListener{

        }
        return binding?.c
    }

    override fun n0() {
        c0 = true
        initializePlayer()
    }

    override fun r0() {
        c0 = true
        // The position is read before exoPlayer.a() is called, so the next initializePlayer has it
        // to restore.
        playbackPosition = exoPlayer.f0()
        exoPlayer.a()
    }

    /**
     * Runs on every n0, so it builds a new media source each time while reusing the same lazily
     * built player and dataSourceFactory.
     */
    private fun initializePlayer() {

        // videoId stays null when D is null or has no "alrerel_video_id"; string concatenation then
        // appends the text "null" to baseUrl.
        val uri = Uri.parse(baseUrl + videoId)
        val mediaSource: v5.a_2 = if ( "default" == "dash") {
            val factory = DashMediaSource.Factory(dataSourceFactory)
            val itemBuilder = q_2.a_2()
            itemBuilder.b = uri
            itemBuilder.c = "application/dash+xml"
            itemBuilder.i = null
            var mediaItem = itemBuilder.a()
            val localConfiguration = mediaItem.y!!
            val manifestParser = z5.d_2()
            val streamKeys = if (localConfiguration.d.isEmpty()) factory.h else localConfiguration.d
            val parser = if (streamKeys.isNotEmpty()) b_2(manifestParser, streamKeys) else manifestParser
            val needsStreamKeys = localConfiguration.d.isEmpty() && streamKeys.isNotEmpty()
            val needsTargetOffset =
                mediaItem.z.x == -9223372036854775807L && factory.f != -9223372036854775807L
            // Rebuild the media item when stream keys or the factory's live offset must be applied
            if (needsStreamKeys || needsTargetOffset) {
                val rebuilder = q_2.a_2()
                rebuilder.d = q_2.b_2.a_2(mediaItem.B)
                rebuilder.a = mediaItem.x
                rebuilder.j = mediaItem.A
                rebuilder.k = q_2.e_2.a_2(mediaItem.z)
                val config = mediaItem.y
                if (config != null) {
                    rebuilder.g = config.e
                    rebuilder.c = config.b
                    rebuilder.b = config.a
                    rebuilder.f = config.d
                    rebuilder.h = config.f
                    rebuilder.i = config.g
                    val drmConfiguration = config.c
                    rebuilder.e = if (drmConfiguration != null) {
                        q_2.d_2.a_2(drmConfiguration)
                    } else {
                        q_2.d_2.a_2()
                    }
                }
                if (needsStreamKeys) {
                    rebuilder.f = if (streamKeys.isNotEmpty()) {
                        Collections.unmodifiableList(ArrayList(streamKeys))
                    } else {
                        Collections.emptyList()
                    }
                }
                if (needsTargetOffset) {
                    val liveConfiguration = mediaItem.z
                    rebuilder.k = q_2.e_2.a_2(
                        q_2.e_2(
                            factory.f,
                            liveConfiguration.y,
                            liveConfiguration.z,
                            liveConfiguration.A,
                            liveConfiguration.B
                        )
                    )
                }
                mediaItem = rebuilder.a()
            }
            DashMediaSource(
                mediaItem,
                factory.b,
                parser,
                factory.a,
                factory.d,
                factory.c.b(mediaItem),
                factory.e,
                factory.g
            )
        } else {
            // Progressive path: a5.f_2 extractors wrapped by p are combined with
            // dataSourceFactory, the DRM manager chosen below and an upstream a_2 load error
            // policy into v5.c0_2.
            val extractorFactory = a5.f_2()
            val mediaExtractorFactory = p(extractorFactory)
            val lock = Any()
            val loadErrorHandlingPolicy = com.google.android.exoplayer2.upstream.a_2()
            val itemBuilder = q_2.a_2()
            itemBuilder.b = uri
            val mediaItem = itemBuilder.a()
            val drmConfiguration = mediaItem.y!!.c
            // When the item has no DRM configuration, or c0_2.a is below 18, the fixed c_2.a
            // manager is used instead.
            val drmSessionManager = if (drmConfiguration != null && c0_2.a >= 18) {
                synchronized(lock) {
                    val manager = if (!c0_2.a(drmConfiguration, null)) {
                        com.google.android.exoplayer2.drm.a_2.a(drmConfiguration)
                    } else {
                        null
                    }
                    manager!!
                }
            } else {
                com.google.android.exoplayer2.drm.c_2.a
            }
            v5.c0_2(
                mediaItem,
                dataSourceFactory,
                mediaExtractorFactory,
                drmSessionManager,
                loadErrorHandlingPolicy,
                1048576
            )
        }

        // Hands the source to the player with the flag true, then attaches the player to
        // playerView only when the view has been inflated.
        exoPlayer.c(mediaSource, true)
        binding?.playerView?.run {
            player = exoPlayer
        }
        // Restores playbackPosition: 0 on the first call, and the value r0 saved on later calls.
        exoPlayer.C(playbackPosition)
        exoPlayer.D(true)
        exoPlayer.u(1)
        isPrepared = true
        // Passes this fragment, a w_2.b_2, to exoPlayer.d.m0; this call repeats on every
        // initializePlayer run.
        exoPlayer.d.m0(this)
    }

    // 2: buffering, 3: ready, 4: ended
    override fun u0(playbackState: Int, playWhenReady: Boolean) {
        // Any state other than 2, 3 or 4 leaves the progress bar's visibility unchanged.
        when (playbackState) {
            3, 4 -> binding?.progressBar?.visibility = View.INVISIBLE
            2 -> binding?.progressBar?.visibility = View.VISIBLE
        }
    }

    /**
     * This and the remaining w_2.b_2 overrides have empty bodies, so those events are ignored.
     */
    override fun D(playbackState: Int, playWhenReady: Boolean) {}

    override fun H0() {}

    override fun O(
        reason: Int,
        oldPosition: w_2.e_2,
        newPosition: w_2.e_2
    ) {
    }

    override fun S(isShuffling: Boolean) {}

    override fun U(player: w_2?, events: w_2.c_2?) {}

    override fun K(repeatMode: Int) {}

    override fun b() {}

    override fun c() {}

    override fun r(error: ExoPlaybackException) {

    }

    override fun p0(mediaItem: q_2?, reason: Int) {
    }

    override fun y0(trackGroups: l0_2?, trackSelections: k6.j_2?) {}

    override fun l(state: Int) {}

    override fun Q(error: r) {}

    override fun K0(params: v_2?) {}

    override fun H(events: Int) {}

    override fun v(isLoading: Boolean) {}

    override fun M0(loadingProgress: Boolean) {}

    override fun h0(playbackParameters: Int) {}

    override fun i() {}

    override fun x(events: w_2.a_2?) {

    }

    override fun t(playbackParameters: f0_2?) {}

}
