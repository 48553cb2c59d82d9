/*
 * Shared contract for offers: an id, a bonus and four nullable display options.
 */
package com.jalralix.threetiles.inapps.model

import app.offers.TripleBorderType
import app.offers.TripleButtonType
import app.offers.TriplePackSize
import app.offers.TripleTextColorType

import android.os.Parcelable

/**
 * Extends Parcelable so that any product can be put into an Intent or a Bundle.
 */
interface Product: Parcelable {
    val id: String
    val bonus: ProductBonus

    val triplePackSize: TriplePackSize?
    val tripleBorderType: TripleBorderType?
    val tripleButtonType: TripleButtonType?
    val tripleTextColorType: TripleTextColorType?
}
