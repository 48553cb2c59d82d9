/*
 * Click helpers. One passes the receiver view to the action; the other wraps the action in a
 * ThrottledClickListener.
 */
package com.jalralix.threetiles.utils.view

import android.view.View
import kotlin.jvm.internal.Ref

fun View.setOnSingleClickListener(
    action: (view: View) -> Unit
) {
    setOnClickListener { action(this) }
}

fun View.setThrottledOnClickListener(
    intervalMillis: Long = 1000,
    action: (view: View) -> Unit
) {
    // Each call creates a new timestamp, so throttling is per view and starts fresh whenever the
    // listener is set again.
    val lastClickRef = Ref.LongRef()
    setOnClickListener(
        ThrottledClickListener(
            lastClickRef = lastClickRef,
            intervalMillis = intervalMillis,
            action = action
        )
    )
}
