package app.startup

import com.bridelin.jdmusicplayer.ui.MainActivity

/**
 * Work that follows the first media scan.
 */
object StartupHelper {

    /** Loads the songs the player bar offers (recently played, else recently added). */
    class Runner(var activity: MainActivity) : Runnable {
        override fun run() {
            activity.mainActivityViewModel.getRecentData(activity)
        }
    }
}
