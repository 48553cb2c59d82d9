/*
 * Debug dialog that lets a tester play haptic effects by hand and compare how they feel. A
 * dropdown built from the effects list records the picked index in a local variable, and the test
 * button's listener reads that same variable. When pressed, the button plays the effect in one of
 * two ways: through the dropdown view's performHapticFeedback, or, for predefined vibration
 * effects, through the Vibrator using a cached VibrationEffect. A second section reads a duration
 * and an amplitude from two text fields. It fires a one-shot vibration only when both values parse
 * and fall in range.
 */
package com.jalralix.threetiles.debug.haptic

import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.VibrationEffect.DEFAULT_AMPLITUDE
import android.os.VibrationEffect.EFFECT_CLICK
import android.os.VibrationEffect.EFFECT_DOUBLE_CLICK
import android.os.VibrationEffect.EFFECT_HEAVY_CLICK
import android.os.VibrationEffect.EFFECT_TICK
import android.os.Vibrator
import android.view.HapticFeedbackConstants
import android.view.HapticFeedbackConstants.CLOCK_TICK
import android.view.HapticFeedbackConstants.CONFIRM
import android.view.HapticFeedbackConstants.CONTEXT_CLICK
import android.view.HapticFeedbackConstants.DRAG_START
import android.view.HapticFeedbackConstants.GESTURE_END
import android.view.HapticFeedbackConstants.GESTURE_START
import android.view.HapticFeedbackConstants.GESTURE_THRESHOLD_ACTIVATE
import android.view.HapticFeedbackConstants.GESTURE_THRESHOLD_DEACTIVATE
import android.view.HapticFeedbackConstants.KEYBOARD_PRESS
import android.view.HapticFeedbackConstants.KEYBOARD_RELEASE
import android.view.HapticFeedbackConstants.KEYBOARD_TAP
import android.view.HapticFeedbackConstants.LONG_PRESS
import android.view.HapticFeedbackConstants.REJECT
import android.view.HapticFeedbackConstants.SEGMENT_FREQUENT_TICK
import android.view.HapticFeedbackConstants.SEGMENT_TICK
import android.view.HapticFeedbackConstants.TEXT_HANDLE_MOVE
import android.view.HapticFeedbackConstants.TOGGLE_OFF
import android.view.HapticFeedbackConstants.TOGGLE_ON
import android.view.HapticFeedbackConstants.VIRTUAL_KEY
import android.view.HapticFeedbackConstants.VIRTUAL_KEY_RELEASE
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.annotation.RequiresApi
import androidx.core.content.getSystemService
import androidx.core.view.isVisible
import com.jalralix.threetiles.databinding.FragmentHapticBinding
import com.jalralix.threetiles.dialogs.StubDialogViewModel
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import tile.master.connect.matching.game.R

/**
 * Hosts both test sections; the overrides below supply its layout, binding and dim view.
 */
class HapticTestDialog : Hilt_HapticTestDialog<StubDialogViewModel>(StubDialogViewModel::class) {

    companion object {
        const val TAG = "HapticTestDialog"
    }

    override val layoutId: Int = R.layout.fragment_haptic

    private val binding by viewBinding(FragmentHapticBinding::bind)

    /**
     * Builds a new one-element list holding the binding's root on each access.
     */
    override val transitionAnimateViews: List<View>
        get() = mutableListOf(binding.root)
    override val showDim: Boolean = true
    override val dimView: View
        get() = binding.dim

    /**
     * Resolved on first use; the !! throws if the context returns no Vibrator service.
     */
    private val vibrator by lazy { requireContext().getSystemService<Vibrator>()!! }

    /**
     * Dropdown positions index this list directly, so the order here is the order shown. Entries
     * with isViewBased false are played through the Vibrator as predefined effects; the rest go
     * through View.performHapticFeedback.
     */
    private val effects = listOf(
        HapticEffect("EFFECT_CLICK", EFFECT_CLICK, false, "Android < 10: No-op"),
        HapticEffect("EFFECT_TICK", EFFECT_TICK, false, "Android < 10: No-op"),
        HapticEffect("EFFECT_DOUBLE_CLICK", EFFECT_DOUBLE_CLICK, false, "Android < 10: No-op"),
        HapticEffect("EFFECT_HEAVY_CLICK", EFFECT_HEAVY_CLICK, false, "Android < 10: No-op"),
        HapticEffect("LONG_PRESS", LONG_PRESS, true, ""),
        HapticEffect("VIRTUAL_KEY", VIRTUAL_KEY, true, ""),
        HapticEffect("KEYBOARD_TAP", KEYBOARD_TAP, true, ""),
        HapticEffect("CLOCK_TICK", CLOCK_TICK, true, ""),
        HapticEffect("CONTEXT_CLICK", CONTEXT_CLICK, true, ""),
        HapticEffect("KEYBOARD_PRESS", KEYBOARD_PRESS, true, "Android < 8.1: Same feedback as KEYBOARD_TAP"),
        HapticEffect("KEYBOARD_RELEASE", KEYBOARD_RELEASE, true, "Android < 8.1: No-op"),
        HapticEffect("VIRTUAL_KEY_RELEASE", VIRTUAL_KEY_RELEASE, true, "Android < 8.1: No-op"),
        HapticEffect("TEXT_HANDLE_MOVE", TEXT_HANDLE_MOVE, true, "Android < 8.1: No-op"),
        HapticEffect("GESTURE_START", GESTURE_START, true, "Android < 11: Same feedback as VIRTUAL_KEY"),
        HapticEffect("GESTURE_END", GESTURE_END, true, "Android < 11: Same feedback as CONTEXT_CLICK"),
        HapticEffect("CONFIRM", CONFIRM, true, "Android < 11: Same feedback as VIRTUAL_KEY"),
        HapticEffect("REJECT", REJECT, true, "Android < 11: Same feedback as LONG_PRESS"),
        HapticEffect("TOGGLE_ON", TOGGLE_ON, true, "Android < 14: Same feedback as CONTEXT_CLICK"),
        HapticEffect("TOGGLE_OFF", TOGGLE_OFF, true, "Android < 14: Same feedback as CLOCK_TICK"),
        HapticEffect(
            "GESTURE_THRESHOLD_ACTIVATE",
            GESTURE_THRESHOLD_ACTIVATE,
            true,
            "Android < 14: Same feedback as CONTEXT_CLICK"
        ),
        HapticEffect(
            "GESTURE_THRESHOLD_DEACTIVATE",
            GESTURE_THRESHOLD_DEACTIVATE,
            true,
            "Android < 14: Same feedback as CLOCK_TICK"
        ),
        HapticEffect("DRAG_START", DRAG_START, true, "Android < 14: Same feedback as LONG_PRESS"),
        HapticEffect("SEGMENT_TICK", SEGMENT_TICK, true, "Android < 14: Same feedback as CONTEXT_CLICK"),
        HapticEffect(
            "SEGMENT_FREQUENT_TICK",
            SEGMENT_FREQUENT_TICK,
            true,
            "Android < 14: Same feedback as CLOCK_TICK"
        ),
    )

    /**
     * Keyed by the predefined effect constant: the first test of EFFECT_CLICK creates its
     * VibrationEffect, and later tests of it reuse that object. Only entries that are not view
     * based are ever stored here.
     */
    private val vibrationEffectCache = mutableMapOf<Int, VibrationEffect>()

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each setup only attaches adapters and listeners; nothing plays until a button is
        // pressed.
        setupPredefinedEffects()
        setupOneShotVibration()
        binding.closeBtn.setOnClickListener { closeDialog() }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun setupPredefinedEffects() {
        // The adapter shows names only; a clicked position maps back to the HapticEffect at the
        // same index in effects.
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            effects.map { it.name }
        )
        (binding.predefinedList.editText as? AutoCompleteTextView)?.setAdapter(adapter)

        // Captured by both listeners: the item listener writes it and the test button reads it. It
        // stays null until an item is picked.
        var selectedItem: Int? = null
        (binding.predefinedList.editText as? AutoCompleteTextView)
            ?.setOnItemClickListener { _, _, position, _ ->
                val effect = effects.getOrNull(position)
                // For a valid position, the text becomes the heading plus that entry's note. A
                // position outside the list yields null, which clears the text.
                binding.predefinedMinSdk.text = effect?.compatibilityNote?.let { note ->
                    "Compatibility:\n$note"
                }
                selectedItem = position
            }

        binding.predefinedTestBtn.setOnClickListener {
            // Pressing test before any item is picked, or with an index outside the list, does
            // nothing.
            val position = selectedItem ?: return@setOnClickListener
            val effect = effects.getOrNull(position) ?: return@setOnClickListener
            if (effect.isViewBased) {
                // The flag makes the feedback play even when haptic feedback is switched off for
                // this view.
                binding.predefinedList.performHapticFeedback(
                    effect.effect,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                )
            } else {
                // getOrPut builds the effect only when this constant has no cached entry yet.
                vibrationEffectCache.getOrPut(effect.effect) {
                    VibrationEffect.createPredefined(effect.effect)
                }.let { vibrationEffect ->
                    vibrator.vibrate(vibrationEffect)
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun setupOneShotVibration() {
        // The amplitude note is shown only when the vibrator reports no amplitude control.
        binding.amplitudeSupport.isVisible = !vibrator.hasAmplitudeControl()
        binding.oneShotTestBtn.setOnClickListener {
            // Empty or non-numeric text makes toLongOrNull return null, so the click is ignored.
            val durationMs = binding.oneShotDuration.text.toString().toLongOrNull() ?: return@setOnClickListener
            // Bounds are inclusive, so 1 and 3000 ms both pass. Anything outside is ignored.
            if (durationMs !in 1..3_000) return@setOnClickListener
            // The amplitude must parse and lie in 0..255: "128" plays at 128, while "300" or "abc"
            // drops the click. Nothing plays unless both the duration and amplitude checks pass.
            val amplitude = binding.oneShotAmplitude.text.toString().toIntOrNull()
                ?.takeIf { it in 0..255 }
                ?: return@setOnClickListener
            // An amplitude of 0 selects the device's default amplitude
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    durationMs,
                    amplitude.takeIf { it > 0 } ?: DEFAULT_AMPLITUDE
                )
            )
        }
    }
}
