package com.jalralix.threetiles.subscription

import fragments.FragmentObserver
import io.reactivex.rxjava3.functions.Predicate

/**
 * Keeps events from the screen keyed "MAIN".
 */
internal object MainScreenFilter : Predicate<FragmentObserver.Event> {
    override fun test(event: FragmentObserver.Event): Boolean = event.screenKey == "MAIN"
}
