/*
 * LottieLock attaches this listener to each view that is still loading. On each load, it posts its
 * own removal and unlocks the shared lock once every view has a composition.
 */
package com.jalralix.threetiles.dialogs.wait

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener

class CompositionListener(
    private val lottieLock: LottieLock,
    private val lottie: LottieAnimationView
) : LottieOnCompositionLoadedListener {
    override fun onCompositionLoaded(composition: LottieComposition?) {
        lottieLock.lotties.firstOrNull()?.post { lottie.removeLottieOnCompositionLoadedListener(this) }
        if (lottieLock.lotties.all { it.composition != null }) {
            lottieLock.unlock()
        }
    }
}
