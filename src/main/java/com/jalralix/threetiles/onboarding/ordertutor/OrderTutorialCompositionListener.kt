package com.jalralix.threetiles.onboarding.ordertutor

import androidx.lifecycle.Observer
import app.streak.StreakGradeUpdateCallback
import app.streak.StreakProgressPlugin
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener

/**
 * Waits for the streak progress animation to load; kind 3 then plays each streak grade update on
 * the progress view.
 */
class OrderTutorialCompositionListener(
    private val plugin: StreakProgressPlugin,
    private val kind: Int,
) : LottieOnCompositionLoadedListener {

    override fun onCompositionLoaded(composition: LottieComposition?) {
        if (kind == 3) {
            plugin.requiredViewModelPlugin.evbeZaUpdates.observe(
                plugin.fragment.viewLifecycleOwner,
                Observer(StreakGradeUpdateCallback(plugin))
            )
        }
    }
}
