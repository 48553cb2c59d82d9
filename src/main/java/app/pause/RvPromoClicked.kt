package app.pause

import app.campaign.promo.RvPromoBanner

/**
 * The rewarded-video promo banner was tapped.
 */
data class RvPromoClicked(val banner: RvPromoBanner) : PauseDialogResult()
