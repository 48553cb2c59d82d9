/*
 * Requires each screen to expose a string key.
 */
package screens

interface Screen {
    val screenKey: String
}
