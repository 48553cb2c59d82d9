/*
 * Single shared instance for levels already passed, since it holds no data.
 */
package app.levelmap

data object LevelPassed : LevelState()
