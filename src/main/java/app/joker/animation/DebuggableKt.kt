/*
 * Identity function: returns the given Long unchanged.
 */
package app.joker.animation

fun debuggable(value: Long): Long = value
