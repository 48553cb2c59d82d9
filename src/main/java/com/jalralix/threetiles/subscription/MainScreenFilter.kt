/*
 * Passes only screen events whose screenKey equals "MAIN" exactly, so a key in different case is
 * dropped.
 */
package com.jalralix.threetiles.subscription

import observer.FragmentObserver
import io.reactivex.rxjava3.functions.Predicate

internal object MainScreenFilter : Predicate<FragmentObserver.ScreenEvent> {
    override fun test(event: FragmentObserver.ScreenEvent): Boolean = event.screenKey == "MAIN"
}
