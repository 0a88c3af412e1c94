package com.bridelin.jdmusicplayer.ui.navigation_drawer

import android.app.Activity
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import androidx.core.view.GravityCompat
import com.bridelin.jdmusicplayer.testing.AppHost
import com.bridelin.jdmusicplayer.ui.MainActivity
import drawer.DrawerAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import java.util.IdentityHashMap

/** A drawer screen opened from MainActivity's drawer, run, and its result handed back as Android does. */
object DrawerHost {

    /** Taps drawer row [position]; the screen it started for a result. */
    fun open(main: MainActivity, position: Int): IntentForResult {
        tap(main, position)
        return shadowOf(main).nextStartedActivityForResult
    }

    /** Taps drawer row [position] as a user does. */
    fun tap(main: MainActivity, position: Int) {
        main.mBinding.drawerLayout.openDrawer(GravityCompat.START)
        val list = main.mBinding.menuItemsRecyleView
        list.scrollToPosition(position)
        AppHost.waitFor { list.findViewHolderForAdapterPosition(position) != null }
        (list.findViewHolderForAdapterPosition(position) as DrawerAdapter.ItemViewHolder).binding.itemContainer!!.performClick()
        AppHost.idle()
    }

    /** The started screen, created and resumed with its intent. */
    fun <T : Activity> run(started: IntentForResult, type: Class<T>): T =
        Robolectric.buildActivity(type, started.intent).setup().get().also { AppHost.idle() }

    /** The closed screen's result delivered to MainActivity. */
    fun deliverResult(main: MainActivity, started: IntentForResult, screen: Activity) {
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        AppHost.idle()
    }

    private val shown = IdentityHashMap<View, Any>()

    /**
     * Glide started afresh (its manifest module included) with a listener that notes what each
     * view was given: the host draws no real pixels to tell the pictures apart by.
     */
    fun recordImageLoads() {
        shown.clear()
        Glide.init(AppHost.app, GlideBuilder().addGlobalRequestListener(object : RequestListener<Any> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean) = false
            override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource,
                                         isFirstResource: Boolean): Boolean {
                (target as? ViewTarget<*, *>)?.view?.let { shown[it] = model }
                return false
            }
        }))
    }

    /** The picture (a resource id or a Uri) last shown in [view]. */
    fun shownIn(view: View): Any? = shown[view]
}
