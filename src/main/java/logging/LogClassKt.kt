package logging

/**
 * Logs a lifecycle step under the caller's class name.
 */
fun Any.logClass(message: String) {
    ErrorLogger.tag(this::class.java.simpleName).d(message)
}
