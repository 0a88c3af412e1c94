package com.bridelin.jdmusicplayer.ui.player

import android.view.View
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.testing.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZzProbeTest {
    @Test
    fun probe() {
        val player = PlayerHost.openPlayer()
        val titles = PlayerHost.queueTitles(player)
        shadowOf(player).clickMenuItem(R.id.pm_playlist)
        AppHost.idle()
        val a0 = player.songAdapter
        val h0 = player.recyclerView!!.findViewHolderForAdapterPosition(0)
        val adapter = player.songAdapter!!
        adapter.registerAdapterDataObserver(object : androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            override fun onChanged() { println("PROBE changed all"); Throwable().printStackTrace(System.out) }
            override fun onItemRangeChanged(s: Int, c: Int) { println("PROBE range $s $c") ; Throwable().stackTrace.take(12).forEach { println("PROBE   $it") } }
            override fun onItemRangeChanged(s: Int, c: Int, p: Any?) { onItemRangeChanged(s, c) }
        })
        player.findViewById<View>(R.id.exo_next).performClick()
        AppHost.waitFor { player.musicService!!.currentItem?.title == titles[1] }
        AppHost.idle()
        println("PROBE same adapter=${a0 === player.songAdapter} same holder=${h0 === player.recyclerView!!.findViewHolderForAdapterPosition(0)}")
    }
}
