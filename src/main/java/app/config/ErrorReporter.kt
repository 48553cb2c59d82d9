/*
 * Single-method contract that takes a message string to report as an error.
 */
package app.config

interface ErrorReporter {
    fun report(message: String)
}
