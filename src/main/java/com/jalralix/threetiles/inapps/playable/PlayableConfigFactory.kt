/*
 * Builds a PlayableConfig for one campaign from the creative's attribute map and background, the
 * given products and the first limited offer in the Gandalf config whose campaign name matches.
 * When no limited offer matches, both offer times fall back to 0, hasTimer is false and
 * lastMinutesTimer is null. A missing or unparsed OfferDisplay, or missing hidden flags, leaves
 * price and discount visible.
 */
package com.jalralix.threetiles.inapps.playable

import promo.badge.isTimerVisible
import campaign.colorWithAlpha
import com.jalralix.threetiles.inapps.model.Product
import com.talvotix.sdk.model.internal.PlayableCreative
import javax.inject.Inject
import app.offers.OfferDisplay
import app.campaign.promo.GandalfHolder
import app.campaign.promo.parsedAttributes

internal class PlayableConfigFactory @Inject constructor(
    private val gandalfHolder: GandalfHolder
) {

    fun provideConfig(
        campaignName: String,
        creative: PlayableCreative,
        products: List<Product>
    ): PlayableConfig {
        val offerDisplay = creative.attributes.parsedAttributes(OfferDisplay::class.java)
        val clientSectionId = creative.attributes["screenId"] as String? ?: ""
        // An absent or non-Boolean saveState value makes the page not restorable.
        val saveState = creative.attributes["saveState"] as? Boolean ?: false

        val limited = gandalfHolder.gandalf.limitedOffers.firstOrNull { limited ->
            limited.campaignName == campaignName
        }

        return PlayableConfig(
            screenId = clientSectionId,
            url = creative.url,
            products = products,
            startOfferMillis = limited?.startTimeMillis ?: 0,
            endOfferMillis = limited?.endTimeMillis ?: 0,
            hasTimer = if (limited != null && limited.isTimerVisible()) true else false,
            lastMinutesTimer = limited?.badgeCreative?.lastMinutesTimer,
            isRestorable = saveState,
            isPriceVisible = !(offerDisplay?.hiddenPrice ?: false),
            isDiscountVisible = !(offerDisplay?.hiddenDiscount ?: false),
            backgroundColor = if (creative.background?.color != null) creative.background.colorWithAlpha else null
        )
    }
}
