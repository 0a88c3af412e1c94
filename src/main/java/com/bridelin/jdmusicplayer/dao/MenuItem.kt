/*
 * Bundles a menu action with the MusicItem it acts on and an optional list position.
 */
package com.bridelin.jdmusicplayer.dao

import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.MenuActionEnum

class MenuItem(
    val actionMenu: MenuActionEnum,
    val position: Int?,
    val musicItem: MusicItem
)
