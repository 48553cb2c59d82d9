/*
 * A contract for screens that supply a SoundEffectPlayer and want click or checked sounds. Its
 * member extensions default the effect to Button and pass this host to the bind functions in
 * SoundViews, which wrap the listener so the effect plays first. Because they are members, they
 * can be called only inside an implementer's scope.
 */
package app.sound

import android.view.View
import android.widget.CompoundButton

/**
 * Implement for sound support in View listeners.
 * Used this way:
 * setSoundClickListener { playSound() }
 */
interface SoundHost {

    val soundEffectPlayer: SoundEffectPlayer

    /**
     * Like [bindClickSound].
     */
    fun View.setSoundClickListener(
        soundEffect: SoundEffect = SoundEffect.Button,
        listener: (View) -> Unit,
    ) {
        // Replaces any click listener already set on the view.
        bindClickSound(
            view = this,
            soundEffect = soundEffect,
            listener = listener,
        )
    }

    /**
     * Like [bindSingleClickSound].
     */
    fun View.setSoundSingleClickListener(
        soundEffect: SoundEffect = SoundEffect.Button,
        listener: (View) -> Unit,
    ) {
        // Passes the defaulted effect explicitly, because bindSingleClickSound has no default of
        // its own.
        bindSingleClickSound(
            view = this,
            soundEffect = soundEffect,
            listener = listener,
        )
    }

    /**
     * Like [bindThrottledClickSound].
     */
    fun View.setSoundThrottledClickListener(
        soundEffect: SoundEffect = SoundEffect.Button,
        listener: (View) -> Unit,
    ) {
        // Clicks that the throttling helper filters out produce neither the sound nor the listener
        // call.
        bindThrottledClickSound(
            view = this,
            soundEffect = soundEffect,
            listener = listener,
        )
    }

    /**
     * Like [bindCheckedSound].
     */
    fun CompoundButton.setSoundCheckedChangeListener(
        soundEffect: SoundEffect = SoundEffect.Button,
        listener: (View, Boolean) -> Unit,
    ) {
        // Replaces the button's existing checked-change listener.
        bindCheckedSound(
            button = this,
            soundEffect = soundEffect,
            listener = listener,
        )
    }
}
