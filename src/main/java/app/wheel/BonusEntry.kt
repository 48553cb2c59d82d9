package app.wheel

/**
 * type stays a raw String here, not a BoosterType.
 */
class BonusEntry(
    @cj.c("type") val type: String,
    @cj.c("quantity") val quantity: Int,
    @cj.c("initialWeight") val initialWeight: Int,
    @cj.c("additionalWeight") val additionalWeight: Int
)
