/*
 * Promo destination given only by a URL.
 */
package com.talvotix.sdk.model

data class PromoLink(
    val url: String,
) : PromoDestination()
