package com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter

import android.graphics.drawable.Drawable

/**
 * A row of SaveFileDialog's list: a file type (or an assign-as choice) and its icon.
 */
class SaveFileListModel(@JvmField val name: String, @JvmField val icon: Drawable?)
