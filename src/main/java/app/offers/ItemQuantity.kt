/*
 * Gson-mapped item entry listed in a ShopOffer's bonuses; with private setters, outside code can
 * only read the parsed values.
 */
package app.offers

import com.google.gson.annotations.SerializedName

class ItemQuantity {

    @SerializedName("type")
    var type: String? = null
        private set

    @SerializedName("quantity")
    var quantity: Int = 0
        private set

    @SerializedName("infinityDurationS")
    var infinityDurationS: Long = 0L
        private set

    /**
     * Bound to the JSON key freeAmount, even though the property name differs.
     */
    @SerializedName("freeAmount")
    var shareQuantity: Int = 0
        private set

    companion object
}
