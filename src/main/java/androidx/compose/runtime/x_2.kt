/*
 * Returns the value the persistent map holds for a composition local.
 */
@file:JvmName("x_2")

package androidx.compose.runtime

fun a(map: PersistentCompositionLocalMap, local: CompositionLocal<*>): Any? {
    return map.read(local)
}
