/*
 * Promo destination that points at an app package, with its mediation model and promo URL.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.config.MediationModel

data class PromoApp(
    val packageName: String,
    val mediation: MediationModel,
    val promoUrl: String,
) : PromoDestination()
