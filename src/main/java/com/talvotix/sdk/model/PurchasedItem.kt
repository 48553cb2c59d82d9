/*
 * Gson-mapped purchase key; reading product before it is set throws.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class PurchasedItem {
    @SerializedName("key")
    lateinit var product: String
}
