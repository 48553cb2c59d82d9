/*
 * Data-free level state kept as one shared singleton instance.
 */
package app.levelmap

data object UnlockAllBefore : LevelState()
