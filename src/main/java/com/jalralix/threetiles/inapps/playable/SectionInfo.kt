/*
 * Holds a product together with an integer index as one immutable value.
 */
package com.jalralix.threetiles.inapps.playable

import com.jalralix.threetiles.inapps.model.Product

data class SectionInfo(
    val index: Int,
    val product: Product
)
