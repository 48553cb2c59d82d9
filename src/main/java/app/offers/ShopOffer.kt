/*
 * Gson-mapped shop offer read from JSON, with a weight, pack size, price display values, style
 * type names and a list of bonus item quantities. Every property has a private setter, so each
 * value comes from the parsed JSON or falls back to its default.
 */
package app.offers

import com.google.gson.annotations.SerializedName

class ShopOffer {

    @SerializedName("weight")
    var weight: Int = 0
        private set

    @SerializedName("packSize")
    var packSize: String? = null
        private set

    /**
     * Bound to the key grantsAccessToAdventTleNamed, even though the property name differs.
     */
    @SerializedName("grantsAccessToAdventTleNamed")
    var tleGamePass: String? = null
        private set

    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("oldPriceMultiplier")
    var oldPriceMultiplier: Float = 0f
        private set

    /**
     * Kept as a string, not a number.
     */
    @SerializedName("discountPercent")
    var discountPercent: String? = null
        private set

    @SerializedName("borderType")
    var borderType: String? = null
        private set

    @SerializedName("buttonImageType")
    var buttonImageType: String? = null
        private set

    @SerializedName("textColorType")
    var textColorType: String? = null
        private set

    @SerializedName("bonuses")
    var bonuses: List<ItemQuantity>? = null
        private set
}
