/*
 * Dismisses, or attaches a view together with a callback that removes it from its layout.
 */
package app.youtube

import android.view.View

interface ViewActionListener {
    fun dismiss()

    fun attachView(
        view: View,
        removeViewFromLayout: () -> Unit,
    )
}
