package com.jalralix.threetiles.game.vm.revive

import androidx.annotation.Keep

import cj.c

@Keep
data class ProgressiveReviveConfig(
    @c("isEnabled") val isEnabled: Boolean = false
)
