/*
 * Function object that applies one of several actions to a fixed target view, casting its argument
 * to the type that action needs.
 */
package com.jalralix.threetiles.view

import android.content.Context
import android.view.View
import com.inmobi.media.Ln
import com.inmobi.media.oi_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.q_2

// type selects which action is applied to the target view
internal class ViewActionFunction(
    private val target: View,
    private val type: Int
) : Function1<Any?, Any?> {

    /**
     * The CutoutDimView argument is not stored; this constructor only selects type 0.
     */
    constructor(target: View, cutoutDimView: CutoutDimView) : this(target, 0)

    override fun invoke(p1: Any?): Any {
        return when (type) {
            // An argument of the wrong type throws ClassCastException at these casts.
            0 -> invoke0(p1 as CutoutDimView.SpotItem)
            1 -> q_2.a(target, p1 as Context)
            2 -> Ln.a(target, p1 as oi_2)
            else -> Ln.b(target, p1 as oi_2)
        }
    }

    /**
     * Detaches the spot's layout listener and returns true only when the spot's view equals the
     * target.
     */
    private fun invoke0(it: CutoutDimView.SpotItem) = if (it.view == target) {
        it.view.removeOnLayoutChangeListener(it.layoutListener)
        true
    } else {
        false
    }
}
