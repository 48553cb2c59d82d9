/*
 * Reads a DoubleState as a primitive or as its boxed value; c returns the same number as a.
 */
@file:JvmName("l")

package androidx.compose.runtime

import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

// Boxed value of the state.
@AutoboxingStateValueProperty(preferredPropertyName = "doubleValue")
fun a(state: DoubleState): Double {
    return state.doubleValue
}

fun b(state: DoubleState): Any? {
    return state.value
}

fun c(state: DoubleState): Double {
    return a(state)
}
