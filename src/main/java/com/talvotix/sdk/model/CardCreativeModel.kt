package com.talvotix.sdk.model

import json.JsonName

/**
 * Annotations target backing fields, since constructor parameters would otherwise receive them.
 */
data class CardCreativeModel(
    @field:JsonName("type")
    val type: String,
    @field:JsonName("info")
    val info: CardCreativeInfo
)
