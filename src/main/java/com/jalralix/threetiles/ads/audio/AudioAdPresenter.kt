package com.jalralix.threetiles.ads.audio

import F2.a_2
import H1.e_2
import Q2.y_2
import U0.c
import androidx.appcompat.app.AppCompatActivity
import com.jalralix.threetiles.ads.ActivityDepended
import com.jalralix.threetiles.gandalf.GandalfManager
import javax.inject.Inject

/**
 * Not a singleton: each injection gets its own presenter, while the AudioAdManager it receives is
 * the shared singleton.
 */
class AudioAdPresenter @Inject constructor(
    private val appConfig: c,
    private val gandalfManager: GandalfManager,
    private val gandalfAnalytics: e_2,
    private val audioAdManager: AudioAdManager,
    private val soundEffectPlayer: y_2,
    private val sessionTracker: c0.c,
    private val obstacleManager: a_2
) : ActivityDepended() {

    public override fun init(activity: AppCompatActivity) {
        super.init(activity)

    }

    public override fun onDestroy() {
        super.onDestroy()

    }

    fun allowToShow() {

    }

    fun disallowToShow() {
    }


    fun resetTimer() {

    }

    fun setBannerTranslation(translationX: Int, translationY: Int) {

    }

}
