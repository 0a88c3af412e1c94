/*
 * Pairs an optional adapter position with an optional list of MusicItem.
 */
package com.bridelin.jdmusicplayer.dao

import com.bridelin.jdmusicplayer.database.MusicItem

class SongsDao internal constructor(
    val adapterPosition: Int?,
    val musicItemList: ArrayList<MusicItem>?
)
