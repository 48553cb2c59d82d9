/*
 * Gson-mapped reward slot that ties a position to an optional ShopOffer context and a free flag.
 */
package app.offers

import com.google.gson.annotations.SerializedName

class RewardSlot {

    @SerializedName("free")
    var isFree: Boolean = false
        private set

    @SerializedName("context")
    var context: ShopOffer? = null
        private set

    @SerializedName("position")
    var position: Int = 0
        private set

    /**
     * Defaults to 1 when the JSON omits the key, and it has no setter.
     */
    @SerializedName("rewardedsAmount")
    val rewardedsAmount: Int = 1
}
