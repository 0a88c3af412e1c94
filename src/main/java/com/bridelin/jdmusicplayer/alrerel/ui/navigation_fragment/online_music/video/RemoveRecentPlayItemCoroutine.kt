/*
 * Removes an item from the recent-play table inside a two-argument suspend lambda. Each invocation
 * creates a fresh copy holding the same context and item. When both are non-null, its body derives
 * the video id and deletes the matching rows through recentPlayDao.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video

import android.content.Context
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.models.Utils
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import app.media.MediaRepository as VideoRepository

@DebugMetadata(className = "com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video.OnlineVideoViewModel\$doRemoveRecentPlayItem$1", sourceFile = "OnlineVideoViewModel.kt", lineNumbers = [], methodName = "invokeSuspend")
internal class RemoveRecentPlayItemCoroutine(
    val appContext: Context?,
    val item: Items?,
    c: Continuation<in RemoveRecentPlayItemCoroutine>?
) : SuspendLambda(2, c as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    /**
     * Casts the arguments to a scope and a continuation, builds a copy through create and starts
     * it with a successful Unit result.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o as CoroutineScope, o1 as Continuation<*>) as RemoveRecentPlayItemCoroutine).invokeSuspend(
            Result.success(Unit))
    }

    override fun create(o: Any?, c: Continuation<*>): Continuation<Unit> {
        return RemoveRecentPlayItemCoroutine(appContext, item,c as Continuation<RemoveRecentPlayItemCoroutine>)
    }

    /**
     * getOrThrow rethrows a failed incoming result first; with a null context or item nothing is
     * deleted, and Unit is returned either way.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        appContext?.let { context ->
            item?.let { item ->
                VideoRepository(ApiClient.doGetApiService(context))
                    .run {
                        // Overwrites videoId on the very item object the caller passed in, using
                        // Utils.getVideoId(item.id), so any videoId it already held is ignored and
                        // lost.
                        item.videoId = Utils.getVideoId(item.id)
                        // The delete keys on the videoId just assigned, not on item.id, so rows
                        // are matched only through Utils.getVideoId's result.
                        getDatabase(context).recentPlayDao()
                            .deleteByVideoId(item.videoId)
                    }
            }
        }
        return Unit
    }
}
