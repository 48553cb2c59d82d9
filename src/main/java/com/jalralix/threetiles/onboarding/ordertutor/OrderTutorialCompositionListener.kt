package com.jalralix.threetiles.onboarding.ordertutor

import androidx.lifecycle.Observer
import app.streak.StreakGradeUpdateCallback
import app.streak.StreakProgressPlugin
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener

/**
 * A composition-loaded listener shared by several callers, told apart by kind. Kind 3: the streak
 * progress animation is loaded, so the streak plugin starts playing grade changes.
 */
class OrderTutorialCompositionListener(
    private val plugin: StreakProgressPlugin,
    private val kind: Int
) : LottieOnCompositionLoadedListener {

    override fun onCompositionLoaded(composition: LottieComposition) {
        when (kind) {
            3 -> plugin.requiredViewModelPlugin.evbeZaUpdates.observe(
                plugin.fragment.viewLifecycleOwner,
                Observer(StreakGradeUpdateCallback(plugin))
            )
        }
    }
}
