package com.jalralix.threetiles.infinity

import androidx.annotation.Keep
import cj.c

@Keep
data class InfinityConfig(
    @c("onlyOncePerGame")
    val isOnlyOncePerGameAllowed: Boolean = true
)
