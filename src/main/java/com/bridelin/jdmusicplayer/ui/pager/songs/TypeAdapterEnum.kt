/*
 * Adapter kinds; this fragment passes SONG_ADAPTER to its adapter's setup.
 */
package com.bridelin.jdmusicplayer.ui.pager.songs

enum class TypeAdapterEnum {
    SONG_ADAPTER, BACKGROUND_ADAPTER, PLAYER_ADAPTER, MP3_RINGTONE_CUTTER_ADAPTER, VIDEO_ADAPTER
}
