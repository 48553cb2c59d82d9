/*
 * Exposes a single integer level count for settings types to implement.
 */
package app.chest

interface LevelsCountProvider {
    val levelsCount: Int
}
