/*
 * RxJava combiner whose result is true only when banner showing and closing are both enabled.
 */
package com.jalralix.threetiles.game.vm

import io.reactivex.rxjava3.functions.BiFunction

internal object BannerAndClosingCombiner : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(canShowBanner: Boolean, isClosingEnabled: Boolean) =
        canShowBanner && isClosingEnabled
}
