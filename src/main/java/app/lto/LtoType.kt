package app.lto

/**
 * The limited-time offers that have an animation of their own; the tag is the badge creative's.
 */
enum class LtoType(val tag: String) {
    NO_ADS("no_ads"),
    STAR("star"),
    PROFI("profi"),
    COMBO("combo"),
    X2("x2"),
    SURVIVAL("survival"),
    WELCOME("welcome"),
}
