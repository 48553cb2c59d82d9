/*
 * A request to show a banner, with or without animation; type holds the banner itself.
 */
package app.campaign.promo

data class ShowBannerInfo(
    val type: PromoBanner,
    val withAnimation: Boolean
)
