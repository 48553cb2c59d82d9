package promo.badge

/**
 * The size a badge is drawn at: Small picks the small layout and the short timer text.
 */
enum class BadgeParams {
    Big,
    Small
}
