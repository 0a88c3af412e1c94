package com.bridelin.jdmusicplayer.alrerel.models

import android.content.Context
import com.bridelin.jdmusicplayer.R

object Utils {

    /** The video id of an item id: the id itself (videos) or its "videoId" (search). */
    fun getVideoId(id: Any?): String? {
        return when (id) {
            is String -> id
            is Map<*, *> -> id["videoId"]?.toString()
            else -> null
        }
    }

    /** The titles of the online video tabs, in page order. */
    fun getPagerAlreRelPagerTitles(context: Context?): List<String>? {
        return context?.resources?.getStringArray(R.array.alrerel_pager_titles)?.toList()
    }
}
