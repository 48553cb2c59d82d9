/*
 * Outcome the intro dialog closes with: a plain Close, or a start request carrying the event type.
 */
package com.jalralix.threetiles.norlatix.common.ui.intro

import time.week.NorlaTixType

sealed class NorlaTixIntroEvent {
    data object Close : NorlaTixIntroEvent()
    data class StartEvent(val norlaTixType: NorlaTixType) : NorlaTixIntroEvent()
}
