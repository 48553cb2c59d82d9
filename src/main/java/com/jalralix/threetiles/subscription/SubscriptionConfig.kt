/*
 * Models the subscription configuration that Gson deserializes: global dialog settings plus
 * products keyed by string id. Each product turns its raw gift items into SubscriptionGift values
 * through the ixreRio getter, which rebuilds the list on every access.
 */
package com.jalralix.threetiles.subscription

import app.refill.RefillAction
import app.refill.RefillAction.BoosterRefill
import com.jalralix.threetiles.boosters.BoosterType
import com.google.gson.annotations.SerializedName
import subscription.SubscriptionGift

class SubscriptionConfig {
    @SerializedName("globalSettings")
    val globalSettings: GlobalSettings = GlobalSettings()

    @SerializedName("subscriptionsProducts")
    val subscriptionsProducts: Map<String, SubscriptionProduct> = emptyMap()

    /**
     * The field initializers give the defaults used when the JSON omits a key, because Gson builds
     * these classes through their no-argument constructors.
     */
    class GlobalSettings {
        @SerializedName("closeButtonShowDelay")
        var closeButtonShowDelayS: Long = 0L
            private set

        @SerializedName("isCloseButtonCross")
        val isCloseButtonCross = true
    }

    class SubscriptionProduct {
        @SerializedName("isTrial")
        val isTrial: Boolean = true

        @SerializedName("subscriptionIxreRio")
        private val subscriptionIxreRio: List<IxreRioItem> = emptyList()
        /**
         * Each raw item's type string is mapped to a booster refill, and only items with a known
         * type and a positive min or max are kept; for example, type "hint" with min 0 and max 2
         * becomes a HINT gift, while an unknown type, or min 0 with max 0, is dropped.
         */
        val ixreRio: List<SubscriptionGift>
            get() {
                val list = ArrayList<SubscriptionGift>()
                subscriptionIxreRio.forEach { ixreRioItem ->
                    val goodType: RefillAction? = when (ixreRioItem.type ) {
                        "additionalCell"    -> BoosterRefill(BoosterType.EXTRA_CELL)
                        "revive"            -> BoosterRefill(BoosterType.REVIVE)
                        "hint"              -> BoosterRefill(BoosterType.HINT)
                        "undo"              -> BoosterRefill(BoosterType.UNDO)
                        "shuffle"           -> BoosterRefill(BoosterType.SHUFFLE)
                        else                -> null
                    }
                    if (goodType == null) {
                        return@forEach
                    }
                    val subscrptionGift = if (ixreRioItem.min > 0 || ixreRioItem.max > 0) {
                        SubscriptionGift(goodType, ixreRioItem.min, ixreRioItem.max)
                    } else {
                        null
                    } ?: return@forEach
                    list.add(subscrptionGift)
                }
                return list
            }
    }

    class IxreRioItem {
        @SerializedName("type")
        val type: String = ""

        @SerializedName("min")
        var min: Int = 0
            private set

        @SerializedName("max")
        var max: Int = 0
            private set
    }

}
