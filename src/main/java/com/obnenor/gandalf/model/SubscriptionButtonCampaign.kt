/*
 * Gson-mapped button entry read from product_id and name; reading either one while it is unset
 * throws.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class SubscriptionButtonCampaign {
    @SerializedName("product_id")
    lateinit var productId: String

    @SerializedName("name")
    lateinit var name: String
}
