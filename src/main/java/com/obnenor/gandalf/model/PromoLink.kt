/*
 * Promo destination made of a single URL string.
 */
package com.obnenor.gandalf.model

data class PromoLink(
    val url: String
) : PromoDestination()
