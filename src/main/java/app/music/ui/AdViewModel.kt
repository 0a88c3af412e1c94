/*
 * Holds two mutable ad-state flags, both false until a caller sets them.
 */
package app.music.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class AdViewModel(application: Application) : AndroidViewModel(application) {

    var isLoadingAd: Boolean = false
    var isAdShown: Boolean = false

}
