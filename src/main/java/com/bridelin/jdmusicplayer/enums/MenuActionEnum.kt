/*
 * Nine per-song menu actions, from favoriting and queueing to sharing and cutting.
 */
package com.bridelin.jdmusicplayer.enums

enum class MenuActionEnum {
    FAVORITE,
    ADD_TO_PLAYLIST,
    REMOVE_FROM_PLAYLIST,
    PLAY_NEXT,
    ADD_TO_QUEUE,
    SHARE,
    DELETE,
    RING_CUTTER,
    MP3_CUTTER
}
