/*
 * Gson-mapped display settings for an offer, with flags that hide the price or discount and an
 * optional list of reward slots.
 */
package app.offers

import com.google.gson.annotations.SerializedName

class OfferDisplay {

    @SerializedName("hiddenPrice")
    var hiddenPrice: Boolean = false
        private set

    @SerializedName("hiddenDiscount")
    var hiddenDiscount: Boolean = false
        private set

    /**
     * Stays null when the JSON has no rewards key.
     */
    @SerializedName("rewards")
    var rewards: List<RewardSlot>? = null
        private set
}
