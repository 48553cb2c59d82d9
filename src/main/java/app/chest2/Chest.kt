/*
 * Chest description holding its level, type, slot count and config.
 */
package app.chest2

import app.chest.data.ChestType
import app.chest.data.GarlaLinConfig

data class Chest(
        val level: Int,
        val type: ChestType,
        val slots: Int,
        val config: GarlaLinConfig,
)
