/*
 * Presents audio ads within an activity's lifecycle and is built by injection with the ad manager
 * and related collaborators. init and onDestroy pass the activity's attach and teardown straight
 * through to ActivityDepended. That way the base class receives the same lifecycle calls, in the
 * same order, that this presenter does.
 */
package com.jalralix.threetiles.ads.audio

import androidx.appcompat.app.AppCompatActivity
import app.campaign.promo.TalvotixTracker
import app.di.AppConfig
import app.obstacles.ObstacleManager
import app.session3.ActivitySessionTracker
import app.sound.SoundEffectPlayer
import com.jalralix.threetiles.ads.ActivityDepended
import com.jalralix.threetiles.gandalf.GandalfManager
import javax.inject.Inject

class AudioAdPresenter @Inject constructor(
    private val appConfig: AppConfig,
    private val gandalfManager: GandalfManager,
    private val gandalfAnalytics: TalvotixTracker,
    private val audioAdManager: AudioAdManager,
    private val soundEffectPlayer: SoundEffectPlayer,
    private val sessionTracker: ActivitySessionTracker,
    private val obstacleManager: ObstacleManager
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
