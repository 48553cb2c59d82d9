/*
 * Describes a request to add a tray cell, holding the bonus that pays for it and the full bonus
 * list, or neither for a free extension.
 */
package com.jalralix.threetiles.game.vm

import app.refill2.PendingProductBonus

data class ExtendTrayRequest(
    val extraCellBonus: PendingProductBonus?,
    val allBonuses: kotlin.collections.List<PendingProductBonus>?,
    val cellNumber: Int,
    val isSecondCellEnabled: Boolean
) {
    companion object {
        /**
         * Builds a free request: no bonuses, and extensionNumber becomes cellNumber.
         */
        fun free(extensionNumber: Int, isSecondCellEnabled: Boolean): ExtendTrayRequest {
            return ExtendTrayRequest(
                isSecondCellEnabled = isSecondCellEnabled,
                cellNumber = extensionNumber,
                extraCellBonus = null,
                allBonuses = null
            )
        }
    }
}
