/*
 * Puts a level number under the "levelNumber" key, either into a given map, which is returned, or
 * into a new one.
 */
package app.ixnodor

fun MutableMap<String, Any?>.withLevelNumber(levelNumber: Int) =
    this.also { it["levelNumber"] = levelNumber }

fun paramsWithLevelNumber(levelNumber: Int): Map<String, Any?> = mutableMapOf<String, Any?>()
    .withLevelNumber(levelNumber)
