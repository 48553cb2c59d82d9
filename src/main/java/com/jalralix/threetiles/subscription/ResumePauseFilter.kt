/*
 * Passes only OnResume and OnPause events and drops every other event type, so later steps see
 * just these two.
 */
package com.jalralix.threetiles.subscription

import observer.FragmentObserver
import io.reactivex.rxjava3.functions.Predicate

internal object ResumePauseFilter : Predicate<FragmentObserver.ScreenEvent> {
    override fun test(event: FragmentObserver.ScreenEvent): Boolean {
        return event.type == FragmentObserver.EventType.OnResume ||
                event.type == FragmentObserver.EventType.OnPause
    }
}
