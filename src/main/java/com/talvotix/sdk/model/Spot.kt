package com.talvotix.sdk.model

import cj.c

internal class Spot {
    /**
     * Reading name before assignment throws UninitializedPropertyAccessException; it has no
     * default.
     */
    @c("name") lateinit var name: String
}
