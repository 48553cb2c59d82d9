/*
 * Plays one of the given effects at random, and does nothing when none are passed.
 */
package app.sound

fun SoundEffectPlayer.playRandom(vararg effects: SoundEffect) {
    if (effects.isNotEmpty()) {
        val effect = effects.random()
        play(effect)
    }
}
