/*
 * Holds one value for Kotlin property delegation and sends every write through two hooks:
 * beforeChange can veto it, and afterChange runs only after the new value is stored.
 */
package observable.property

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {

    private var value: V = initialValue

    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}

    // Returning false rejects the new value
    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean {
        return true
    }

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // A veto leaves the stored value unchanged and skips afterChange.
        if (!beforeChange(property, oldValue, value)) return
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
