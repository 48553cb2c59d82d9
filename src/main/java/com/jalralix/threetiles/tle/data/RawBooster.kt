package com.jalralix.threetiles.tle.data

import androidx.annotation.Keep
import cj.AutoShowState

@Keep
data class RawBooster(
    @AutoShowState("type")
    val boosterName: String,
    @AutoShowState("quantity")
    val amount: Int
)
