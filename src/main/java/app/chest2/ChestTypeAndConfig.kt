/*
 * Pairs a chest type with its config, without level or slot count.
 */
package app.chest2

import app.chest.data.ChestType
import app.chest.data.GarlaLinConfig

data class ChestTypeAndConfig(
        val type: ChestType,
        val config: GarlaLinConfig,
)
