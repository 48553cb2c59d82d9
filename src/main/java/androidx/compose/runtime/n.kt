/*
 * Reads a FloatState as a primitive or as its boxed value; c returns the same number as a.
 */
@file:JvmName("n")

package androidx.compose.runtime

import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

// Boxed value of the state.
@AutoboxingStateValueProperty(preferredPropertyName = "floatValue")
fun a(state: FloatState): Float {
    return state.floatValue
}

fun b(state: FloatState): Any? {
    return state.value
}

fun c(state: FloatState): Float {
    return a(state)
}
