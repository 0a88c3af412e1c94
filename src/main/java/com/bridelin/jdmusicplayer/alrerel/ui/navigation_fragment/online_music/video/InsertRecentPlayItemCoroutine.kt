/*
 * Saves a recently played item inside a two-argument suspend lambda that holds a context and an
 * item. Each invocation creates a fresh copy bound to the given continuation. When both values are
 * non-null, that copy stores the item through a VideoRepository built over
 * ApiClient.doGetApiService.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video

import android.content.Context
import com.bridelin.jdmusicplayer.alrerel.models.Items
import com.bridelin.jdmusicplayer.alrerel.network.ApiClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import app.media.MediaRepository as VideoRepository

@DebugMetadata(className = "com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.video.OnlineVideoViewModel\$doInsertRecentPlayItem$1", sourceFile = "OnlineVideoViewModel.kt", lineNumbers = [], methodName = "invokeSuspend")
internal class InsertRecentPlayItemCoroutine(
    val appContext: Context?,
    val item: Items?,
    c: Continuation<in InsertRecentPlayItemCoroutine>?
) : SuspendLambda(2, c as Continuation<Any?>?), Function2<Any?, Any?, Any?> {


    /**
     * Casts the arguments to a scope and a continuation, builds a copy through create and starts
     * it with a successful Unit result.
     */
    override fun invoke(o: Any?, o1: Any?): Any?{
        return (create(o as CoroutineScope, o1 as Continuation<*>) as InsertRecentPlayItemCoroutine).invokeSuspend(
            Result.success(Unit))
    }

    override fun create(o: Any?, c: Continuation<*>): Continuation<Unit> {
        return InsertRecentPlayItemCoroutine(appContext, item,c as Continuation<InsertRecentPlayItemCoroutine>)
    }

    /**
     * There is no suspension point, so the body runs to completion in one call; getOrThrow
     * rethrows a failed incoming result before any work, and a null context or item saves nothing.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        appContext?.let { context ->
            item?.let { item ->
                VideoRepository(ApiClient.doGetApiService(context))
                    .saveItem(context, item)
            }
        }
        return Unit
    }
}
