/*
 * Wraps callbacks so that a sound effect, Button unless another is given, plays through the
 * SoundHost's soundEffectPlayer before the wrapped listener runs. Variants cover listeners with
 * zero, one or two arguments, and view clicks.
 */
package app.sound

import android.view.View

fun SoundHost.doWithSound(
    soundEffect: SoundEffect = SoundEffect.Button,
    listener: () -> Unit
): () -> Unit = {
    sound(soundEffect)
    listener()
}

fun <Param> SoundHost.doWithSound1(
    soundEffect: SoundEffect = SoundEffect.Button,
    listener: (Param) -> Unit
): (Param) -> Unit = { param ->
    sound(soundEffect)
    listener(param)
}

fun <Param1, Param2> SoundHost.doWithSound2(
    soundEffect: SoundEffect = SoundEffect.Button,
    listener: (Param1, Param2) -> Unit
): (Param1, Param2) -> Unit = { first, second ->
    sound(soundEffect)
    listener(first, second)
}

fun View.setSoundClickListener(
    soundEffect: SoundEffect = SoundEffect.Button,
    playerHolder: SoundHost,
    listener: (View) -> Unit,
) {
    // This replaces any click listener already set on the view.
    setOnClickListener {
        playerHolder.sound(soundEffect)
        listener(it)
    }
}

fun SoundHost.sound(soundEffect: SoundEffect = SoundEffect.Button) {
    soundEffectPlayer.play(soundEffect)
}
