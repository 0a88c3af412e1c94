/*
 * Picks between a long and a short toast duration.
 */
package com.bridelin.jdmusicplayer.enums

enum class ToastEnum {
    LONG,
    SHORT
}
