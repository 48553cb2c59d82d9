/*
 * Product implementation that holds only an id and a bonus, with display styling left optional.
 */
package com.jalralix.threetiles.inapps.model

import app.offers.TripleBorderType
import app.offers.TripleButtonType
import app.offers.TriplePackSize
import app.offers.TripleTextColorType

import kotlinx.parcelize.Parcelize

/**
 * All four display fields default to null, so construction needs just the id and the bonus.
 */
@Parcelize
data class BonusProduct(
    override val id: String,
    override val bonus: ProductBonus,

    override val triplePackSize: TriplePackSize? = null,
    override val tripleBorderType: TripleBorderType? = null,
    override val tripleButtonType: TripleButtonType? = null,
    override val tripleTextColorType: TripleTextColorType? = null,
): Product
