/*
 * Geometry helpers for views: bounds relative to the window, the center point in parent
 * coordinates, removal by id and uniform scaling.
 */
package com.jalralix.threetiles.utils.view

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * Allocates a new Rect on every call. Use the overload to reuse one.
 */
fun View.getBoundsOnScreen(): Rect = boundsOnScreen(rect = Rect())

fun View.boundsOnScreen(rect: Rect): Rect {
    val positionArray = IntArray(2)
    // The position is relative to the window, not the screen. Width and height are the unscaled
    // layout size, so scaleX and scaleY do not change the rect.
    getLocationInWindow(positionArray)

    rect.left = positionArray[0]
    rect.top = positionArray[1]
    rect.right = rect.left + width
    rect.bottom = rect.top + height

    return rect
}

fun View.centerInParent(): Point {
    // Integer division truncates, so left 10 with width 101 gives x = 60.
    val x = left + width / 2
    val y = top + height / 2

    return Point(x, y)
}

fun ViewGroup.removeView(id: Int) {
    // If no view has this id, the group is left unchanged.
    val view = findViewById<View>(id) ?: return
    removeView(view)
}

fun View.scale(scale: Float) {
    scaleX = scale
    scaleY = scale
}
