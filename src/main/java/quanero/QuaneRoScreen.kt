package quanero

/**
 * The screens a mixed campaign's custom creative can open; key is the creative's screenId.
 */
enum class QuaneRoScreen(val key: String) {
    TRIPLE_PROMO("triple_promo"),
    WHEEL("wheel"),
    SHOP_SCREEN("shop_screen"),
}
