/*
 * Unlocks right away when every view already has a composition, which includes an empty list.
 * Otherwise each view still loading gets a CompositionListener, and the last load unlocks.
 */
package com.jalralix.threetiles.dialogs.wait

import com.airbnb.lottie.LottieAnimationView

class LottieLock(
    val lotties: List<LottieAnimationView>
) : BaseLock() {
    constructor(lottie: LottieAnimationView) : this(listOf(lottie))

    init {
        if (lotties.any { it.composition == null }) {
            lotties
                .filter { it.composition == null }
                .forEach {
                    it.addLottieOnCompositionLoadedListener(CompositionListener(this, it))
                }
        } else {
            unlock()
        }
    }
}
