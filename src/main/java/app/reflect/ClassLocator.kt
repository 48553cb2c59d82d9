/*
 * Contract answering whether a class with the given name is available.
 */
package app.reflect

interface ClassLocator {
    fun locate(className: String): Boolean
}
