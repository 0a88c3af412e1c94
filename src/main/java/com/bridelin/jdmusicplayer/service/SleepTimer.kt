package com.bridelin.jdmusicplayer.service

import android.os.CountDownTimer

class SleepTimer(exoPlayerlTimeInMili: Long,
                 interval: Long,
                 val service: PlayerMusicService) :
    CountDownTimer(exoPlayerlTimeInMili, interval){

    /**
     * When the countdown ends, the service's player stops playing (playWhenReady false), as in
     * exitApp.
     */
    override fun onFinish() {
        service.player().playWhenReady = false
    }

    override fun onTick(millisUntilFinished: Long) {
    }
}
