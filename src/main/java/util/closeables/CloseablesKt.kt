/*
 * Closes a nullable receiver, and does nothing when it is null.
 */
package util.closeables

internal fun AutoCloseable?.closeFinally(cause: Throwable?) = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            // A close failure is added as suppressed so the cause stays primary; with no cause,
            // close errors propagate.
            cause.addSuppressed(closeException)
        }
}
