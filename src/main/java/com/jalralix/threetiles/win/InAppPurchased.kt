/*
 * Win result carrying the bonus of the promo product bought from the dialog.
 */
package com.jalralix.threetiles.win

import com.jalralix.threetiles.inapps.model.ProductBonus

data class InAppPurchased(val product: ProductBonus) : WinState()
