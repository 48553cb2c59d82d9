/*
 * Holds a possibly null value, and isEmpty reports whether it is null. As a data class, two
 * instances are equal when their wrapped values are equal.
 */
package app.optional

data class Optional<Value>(val value: Value?) {


    companion object {

        fun <Value> empty(): Optional<Value> {
            return Optional(null as Value?)
        }

        fun <Value> of(value: Value): Optional<Value> {
            return Optional(value)
        }

    }

    fun isEmpty() =
        value == null
}
