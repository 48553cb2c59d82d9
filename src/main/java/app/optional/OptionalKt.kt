package app.optional

/**
 * Wraps a possibly null value into an [Optional].
 */
inline fun <T> asOptional(value: T?): Optional<T> = Optional(value)
