package com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter

/**
 * What SaveFileDialog offers: the name and type to save the cut under, or, once a ringtone is
 * saved, what to do with it (make it the default, assign it to a contact, nothing).
 */
enum class RingToneEnum {
    SAVE_RINGTONE,
    ASSIGN_RINGTONE_AS
}
