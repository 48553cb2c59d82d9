package quanero

/**
 * The screens a rewarded-video campaign's custom creative can open; key is the creative's screenId.
 */
enum class RewardScreen(val key: String) {
    SIMPLE_REWARD("simple_reward"),
    LIMITED_PER_LEVEL("limited_per_level"),
    LIMITED_PER_DAY("limited_per_day"),
    MULTIPLY_REWARD("multiply_reward"),
    PROMO_BANNER("promo_banner"),
    BONUS("bonus"),
    TLE_LEVEL_UNLOCK("tle_level_unlock"),
}
