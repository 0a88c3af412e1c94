/*
 * Immutable holder pairing a drawer entry's title with two optional drawables.
 */
package com.bridelin.jdmusicplayer.dao

import android.graphics.drawable.Drawable

class DrawerItem internal constructor(
    val title: String,
    val bgIcon: Drawable?,
    val iconRes: Drawable?
)
