/*
 * Reads an IntState as a primitive or as its boxed value; c returns the same number as a.
 */
@file:JvmName("o_2")

package androidx.compose.runtime

import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

// Boxed value of the state.
@AutoboxingStateValueProperty(preferredPropertyName = "intValue")
fun a(state: IntState): Int {
    return state.intValue
}

fun b(state: IntState): Any? {
    return state.value
}

fun c(state: IntState): Int {
    return a(state)
}
