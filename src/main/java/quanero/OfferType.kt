package quanero

/**
 * The subscription offer screens; the id is what is kept of the last offer the player took.
 */
enum class OfferType(val id: String) {
    Offer1("offer1"),
    Offer2("offer2"),
    Offer3("offer3"),
    Offer4("offer4"),
}
