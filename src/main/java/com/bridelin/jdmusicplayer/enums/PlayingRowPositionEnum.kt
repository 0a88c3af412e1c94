/*
 * Eight playing-row events such as play, pause, next, favorite or delete.
 */
package com.bridelin.jdmusicplayer.enums

enum class PlayingRowPositionEnum {
    PLAY,
    PAUSE,
    NEXT,
    UPDATE,
    FAVORITE,
    DELETE,
    RECENT_PLAY,
    OTHER
}
