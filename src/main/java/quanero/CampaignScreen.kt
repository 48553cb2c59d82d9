package quanero

/**
 * Screens any campaign's custom creative can open besides its own kind's; key is the creative's screenId.
 */
enum class CampaignScreen(val key: String) {
    WHEEL("wheel"),
    SHOP_SCREEN("shop_screen"),
}
