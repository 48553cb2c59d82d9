package com.jalralix.threetiles.ads.audio

import C0.k
import J2.h
import L2.e_2
import U0.c
import android.app.Application
import com.jalralix.threetiles.ads.ActivityDepended
import com.jalralix.threetiles.ads.AdsManager
import com.jalralix.threetiles.consent.ConsentController
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import javax.inject.Inject
import javax.inject.Singleton
import V0.a_2

/**
 * One instance is shared by every injection site, so all dependents see the same manager state.
 */
@Singleton
class AudioAdManager @Inject constructor(
    private val appScope: a_2,
    private val remoteConfig: e_2,
    private val adsManager: AdsManager,
    private val appConfig: c,
    private val generalPrefs: h,
    private val activityTracker: s3.a_2,
    private val levelProgressManager: LevelProgressManager,
    private val obstacleManager: F2.a_2,
    private val billingManager: k,
    private val app: Application,
    private val applyConsentHelper: N0.a_2,
    private val consentController: ConsentController,
) : ActivityDepended() {

    companion object {
        /**
         * Tag under which this manager's log lines are written.
         */
        private const val LOG_TAG = "AudioAd"
    }

    class Factory : W1.b_2()
}
