/*
 * Carries the playing MusicItem, its position and a MusicPlayEnum state, all of them nullable.
 */
package com.bridelin.jdmusicplayer.dao

import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.MusicPlayEnum

class PlayingItemDao internal constructor(
    val currentPosition: Int?,
    val musicItem: MusicItem?,
    val musicPlayEnum: MusicPlayEnum?
) {
}
