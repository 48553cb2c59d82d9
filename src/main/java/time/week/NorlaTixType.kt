package time.week

/**
 * The two kinds of weekly event.
 */
enum class NorlaTixType {
    Race,
    Rush
}
