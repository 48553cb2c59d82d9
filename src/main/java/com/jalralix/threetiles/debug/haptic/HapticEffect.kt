/*
 * Pairs one haptic constant with its label, playback route and compatibility note.
 */
package com.jalralix.threetiles.debug.haptic

data class HapticEffect(
    val name: String,
    val effect: Int,
    val isViewBased: Boolean,
    val compatibilityNote: String,
)
