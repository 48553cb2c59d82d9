package app.optional

/**
 * Wraps a possibly null value into an [Optional].
 */
inline fun <T> T?.asOptional(): Optional<T> = Optional(this)
