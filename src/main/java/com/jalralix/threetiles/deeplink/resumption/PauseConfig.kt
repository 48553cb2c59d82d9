package com.jalralix.threetiles.deeplink.resumption

import androidx.annotation.Keep

@Keep
data class PauseConfig(
    @cj.c("enabled")
    val isAutoPauseEnabled: Boolean = false,
    @cj.c("awayTimeSetting")
    val awayTimeSetting: AwayTimeSetting? = null
) {
    @Keep
    data class AwayTimeSetting(
        @cj.c("enabled")
        val isEnabled: Boolean = false,
        @cj.c("value")
        val valueInSeconds: Long = 0,
        @cj.c("operation")
        val operation: String = ""
    )
}
