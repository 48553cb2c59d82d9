package app.offers

import cj.c

class RewardSlot {

    @c("free")
    var isFree: Boolean = false
        private set

    @c("context")
    var context: ShopOffer? = null
        private set

    @c("position")
    var position: Int = 0
        private set

    /**
     * A val, unlike its neighbours, and it defaults to 1.
     */
    @c("rewardedsAmount")
    val rewardedsAmount: Int = 1
}
