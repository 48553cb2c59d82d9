package com.jalralix.threetiles.subscription

import fragments.FragmentObserver
import io.reactivex.rxjava3.functions.Function

/**
 * Resume maps to true and pause maps to false.
 */
internal object ResumeMapper : Function<FragmentObserver.Event, Boolean> {
    override fun apply(event: FragmentObserver.Event): Boolean {
        return event.type == FragmentObserver.EventType.OnResume
    }
}
