/*
 * Click listener that drops clicks arriving too soon after the last accepted one. It keeps that
 * timestamp in a LongRef that the caller supplies.
 */
package com.jalralix.threetiles.utils.view

import android.view.View
import kotlin.jvm.internal.Ref

class ThrottledClickListener(
    private val lastClickRef: Ref.LongRef,
    private val intervalMillis: Long,
    private val action: (view: View) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // Zero means no click has been accepted yet. The interval is inclusive: with 1000 ms and a
        // click at 5000, a click at 6000 is dropped and one at 6001 runs. Dropped clicks do not
        // move the timestamp.
        if (lastClickRef.element != 0L && currentTime - lastClickRef.element <= intervalMillis) {
            return
        }

        lastClickRef.element = currentTime
        action(view)
    }
}
