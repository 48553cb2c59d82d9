/*
 * Holds a section's info together with a flag for outer refill support.
 */
package com.jalralix.threetiles.inapps.playable

data class BonusGrantedEvent(
    val sectionInfo: SectionInfo,
    val isOuterRefillSupported: Boolean
)
