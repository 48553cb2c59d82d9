package app.refill2

/**
 * How many boosters a player has left, as an analytics bucket; key is the value sent.
 */
enum class QuantityRange(val key: String) {
    Zero("0"),
    From1to10("1-10"),
    From11to50("11-50"),
    MoreThan50("50+")
}
