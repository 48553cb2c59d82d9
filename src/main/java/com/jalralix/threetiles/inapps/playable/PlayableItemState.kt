package com.jalralix.threetiles.inapps.playable

/**
 * What a playable offer's section shows to the page: already opened, bought, unlocked by videos, or
 * free; code is the number the page reads.
 */
enum class PlayableItemState(val code: Int) {
    OPEN(0),
    PAID(1),
    REWARDED(2),
    FREE(3)
}
