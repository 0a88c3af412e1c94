package com.bridelin.jdmusicplayer.ui

import android.app.Activity
import android.os.Bundle

/**
 * The exit screen: PlayerMusicService.exitApp starts it in a cleared task, and it closes that task
 * at once, so no screen of the app is left open.
 */
class ExitActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finishAndRemoveTask()
    }
}
