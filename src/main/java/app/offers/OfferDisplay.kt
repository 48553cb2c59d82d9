package app.offers

import cj.c

class OfferDisplay {

    @c("hiddenPrice")
    var hiddenPrice: Boolean = false
        private set

    @c("hiddenDiscount")
    var hiddenDiscount: Boolean = false
        private set

    /**
     * Defaults to null, not an empty list, so callers must check.
     */
    @c("rewards")
    var rewards: List<RewardSlot>? = null
        private set
}
