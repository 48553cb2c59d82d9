package quanero

/**
 * The screens an in-app campaign's custom creative can open; key is the creative's screenId.
 */
enum class OfferScreen(val key: String) {
    SINGLE_PROMO("single_promo"),
    TRIPLE_PROMO("triple_promo"),
    PROMO_BANNER("promo_banner"),
    SHOP_SCREEN("shop_screen"),
    NO_ADS_INTER_POPUP("no_ads_inter_popup"),
    TLE_ENTER("tle_enter"),
    TLE_FULL_ACCESS("tle_full_access"),
    WHEEL("wheel"),
}
