/*
 * On each call of a, checks every item in the weakly held navigation bar's menu whose id
 * DestinationMatcher.matches against the new destination. Holding the bar weakly lets it be
 * collected. Once it has been, the listener removes itself from navController.p.
 */
package navigation

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference
import navigationui.DestinationMatcher

internal class NavigationBarSyncListener internal constructor(
    private val navView: WeakReference<NavigationBarView>,
    private val navController: NavController
) : NavController.a_2 {
    override fun a(
        controller: NavController,
        destination: NavDestination
    ) {
        val view: NavigationBarView? = navView.get()
        if (view == null) {
            // The bar is gone, so stop listening for destination changes
            navController.p.remove(this)
            return
        }
        val menu = view.menu
        var index = 0
        val size = menu.size()
        // Items that don't match are not unchecked here. If several items match, each one is
        // checked in menu order.
        while (index < size) {
            val item = menu.getItem(index)
            val matches: Boolean = DestinationMatcher.matches(destination, item.itemId)
            if (matches) {
                item.isChecked = true
            }
            index++
        }
    }

}
