package app.offers

import cj.c

class ShopOffer {

    @c("weight")
    var weight: Int = 0
        private set

    @c("packSize")
    var packSize: String? = null
        private set

    /**
     * Read from the key grantsAccessToAdventTleNamed; renaming this property leaves the key
     * unchanged.
     */
    @c("grantsAccessToAdventTleNamed")
    var tleGamePass: String? = null
        private set

    /**
     * Zero when the key is absent.
     */
    @c("oldPriceMultiplier")
    var oldPriceMultiplier: Float = 0f
        private set

    @c("discountPercent")
    var discountPercent: String? = null
        private set

    @c("borderType")
    var borderType: String? = null
        private set

    @c("buttonImageType")
    var buttonImageType: String? = null
        private set

    @c("textColorType")
    var textColorType: String? = null
        private set

    @c("bonuses")
    var bonuses: List<ItemQuantity>? = null
        private set
}
