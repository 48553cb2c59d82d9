/*
 * Declares the getter operator that Kotlin calls when a delegated property is read.
 */
package observable.property

import kotlin.reflect.KProperty

fun interface ReadOnlyProperty<in T, out V> {

    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
