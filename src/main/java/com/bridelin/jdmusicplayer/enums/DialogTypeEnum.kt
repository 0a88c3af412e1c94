/*
 * Lists nine dialog kinds, from profile and background to equalizer and settings prompts.
 */
package com.bridelin.jdmusicplayer.enums

enum class DialogTypeEnum {
    PROFILE,
    BACKGROUND,
    DELETE_SONG,
    SAVE_EQUALIZER,
    RESET_ALL_EQUALIZER,
    CANCEL_EQUALIZER,
    NOT_SUPPORT_EQUALIZER,
    PIP_MODE,
    RESET_ALL_SETTING
}
