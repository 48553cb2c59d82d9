/*
 * Promo destination naming an app package, its mediation settings and a URL.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.config.MediationModel

data class PromoApp(
    val packageName: String,
    val mediation: MediationModel,
    val promoUrl: String,
) : PromoDestination()
