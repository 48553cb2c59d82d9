package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

internal class PurchasedItem {
    /**
     * Reading product before assignment throws UninitializedPropertyAccessException.
     */
    @SerializedName("key")
    lateinit var product: String
}
