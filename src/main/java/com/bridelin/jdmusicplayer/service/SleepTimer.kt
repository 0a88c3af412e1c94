package com.bridelin.jdmusicplayer.service

import android.os.CountDownTimer

class SleepTimer(exoPlayerlTimeInMili: Long,
                 interval: Long,
                 val service: PlayerMusicService) :
    CountDownTimer(exoPlayerlTimeInMili, interval){

    /**
     * When the countdown ends, the service's player gets D(false), as in exitApp.
     */
    override fun onFinish() {
        service.player().D(false)
    }

    override fun onTick(millisUntilFinished: Long) {
    }
}
