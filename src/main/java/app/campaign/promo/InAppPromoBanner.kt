/*
 * A promo banner that advertises one in-app purchase product.
 */
package app.campaign.promo

import com.jalralix.threetiles.inapps.model.InAppProduct

data class InAppPromoBanner(val product: InAppProduct) : PromoBanner()
