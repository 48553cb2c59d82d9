package app.joker.animation

/**
 * The kinds of effect views EffectsView pools for reuse.
 */
enum class EffectType {
    JokerFlash,
    SecretFlash,
    JokerLightning,
    StoneCrush1,
    StoneCrush2,
    StoneCrush3
}
