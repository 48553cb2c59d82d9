package app.offers

import cj.c

class ItemQuantity {

    @c("type")
    var type: String? = null
        private set

    @c("quantity")
    var quantity: Int = 0
        private set

    @c("infinityDurationS")
    var infinityDurationS: Long = 0L
        private set

    /**
     * Read from the JSON key freeAmount, not shareQuantity.
     */
    @c("freeAmount")
    var shareQuantity: Int = 0
        private set

    companion object
}
