package com.talvotix.sdk.model

import cj.c

internal class PurchasedItem {
    /**
     * Reading product before assignment throws UninitializedPropertyAccessException.
     */
    @c("key")
    lateinit var product: String
}
