package com.talvotix.sdk.model

import cj.c

class ReferrerItem {
    /**
     * Reading id before assignment throws UninitializedPropertyAccessException.
     */
    @c("key")
    lateinit var id: String
}
