/*
 * Extension helpers that set a touch listener forwarding this view's touches, or its pressed
 * state, to other views.
 */
package com.jalralix.threetiles.view

import android.view.View
import touch.DelegateTouchListener

/**
 * Delegate touch listener to other views.
 */
fun View.delegateClickTo(vararg views: View) {
    setOnTouchListener(DelegateTouchListener(views))
}

fun View.translatePressedStateTo(vararg views: View) {
    setOnTouchListener(PressStateTouchListener(this, views))
}
