/*
 * Enumerates player menu options, of which PLAY_IN_BACKGROUND is the only value.
 */
package com.bridelin.jdmusicplayer.dao

enum class PlayerMenuItem {

    PLAY_IN_BACKGROUND,

}
