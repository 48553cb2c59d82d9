/*
 * An RxJava Consumer that calls playNow for each effect, so the stream feeding it must deliver on
 * the main thread.
 */
package app.sound

import io.reactivex.rxjava3.functions.Consumer

/**
 * Wraps SoundEffect by starting immediately.
 */
class SoundEffectConsumer(
    private val player: SoundEffectPlayer
) : Consumer<SoundEffect> {
    override fun accept(effect: SoundEffect) {
        player.playNow(effect)
    }
}
