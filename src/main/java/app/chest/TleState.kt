package app.chest

/**
 * Stages of a limited-time event in order; code compares them by ordinal.
 */
enum class TleState {
    NotAllowed,
    Coming,
    Ready,
    Active,
    Expired
}
