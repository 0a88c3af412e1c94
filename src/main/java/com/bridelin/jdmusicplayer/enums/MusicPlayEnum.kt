/*
 * Seven playback states: playing, stop, paused, ended, cancel, other and error.
 */
package com.bridelin.jdmusicplayer.enums

enum class MusicPlayEnum {
    PLAYING,
    STOP, PAUSED, ENDED, CANCEL, OTHER, ERROR
}
