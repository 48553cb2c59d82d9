/*
 * Gives a nullable chest config for a given level, plus a final one.
 */
package app.chest

import app.chest.data.ChestConfig

interface ChestProvider {

    fun afterLevel(level: Int): ChestConfig?
    val final: ChestConfig?
}
