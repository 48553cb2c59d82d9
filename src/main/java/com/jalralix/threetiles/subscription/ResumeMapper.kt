/*
 * Maps a screen event to true for OnResume and to false for every other type, OnPause included.
 */
package com.jalralix.threetiles.subscription

import observer.FragmentObserver
import io.reactivex.rxjava3.functions.Function

internal object ResumeMapper : Function<FragmentObserver.ScreenEvent, Boolean> {
    override fun apply(event: FragmentObserver.ScreenEvent): Boolean {
        return event.type == FragmentObserver.EventType.OnResume
    }
}
