/*
 * Sealed root of level states, so when expressions over them can be exhaustive.
 */
package app.levelmap

sealed class LevelState
