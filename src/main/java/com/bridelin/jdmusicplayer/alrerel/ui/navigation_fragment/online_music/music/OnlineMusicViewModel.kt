package com.bridelin.jdmusicplayer.alrerel.ui.navigation_fragment.online_music.music

import androidx.lifecycle.ViewModel

/** The online music screen's model (the screen holds no data yet). */
class OnlineMusicViewModel : ViewModel()
