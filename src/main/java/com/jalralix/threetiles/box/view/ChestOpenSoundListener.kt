/*
 * An Rx consumer that plays the dialog's chest-open sound once for each value it receives.
 */
package com.jalralix.threetiles.box.view

import io.reactivex.rxjava3.functions.Consumer
import app.sound.SoundEffect

class ChestOpenSoundListener(
        private val dialog: BaseBoxDialog<*>
) : Consumer<Int> {
    override fun accept(it: Int) {
        dialog.soundEffectPlayer.play(SoundEffect.ChestOpen)
    }
}
