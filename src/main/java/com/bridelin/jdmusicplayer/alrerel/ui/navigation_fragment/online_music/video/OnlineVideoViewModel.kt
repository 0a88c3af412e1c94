/*
 * Queues recent-play writes on the IO dispatcher in viewModelScope, using the insert and remove
 * coroutine objects as the launched bodies.
 */
package com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bridelin.jdmusicplayer.alrerel.models.Items
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Adds a played video to the recent plays (type 108) and removes one, off the main thread. */
class OnlineVideoViewModel : ViewModel() {

    fun doInsertRecentPlayItem(context: Context?, item: Items?) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = InsertRecentPlayItemCoroutine(context, item, null) as (suspend CoroutineScope.() -> Unit)
        )
    }

    /**
     * Returns the Job so a caller can wait for the removal or cancel it; the insert variant
     * returns nothing.
     */
    fun doRemoveRecentPlayItem(context: Context?, item: Items?): Job {
        return viewModelScope.launch(
            Dispatchers.IO,
            block = RemoveRecentPlayItemCoroutine(context, item, null) as (suspend CoroutineScope.() -> Unit)
        )
    }
}
