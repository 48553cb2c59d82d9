/*
 * Declares one source for the current Timestamp, read through now().
 */
package app.dispatch2

interface TimeProvider {
    fun now(): Timestamp
}
