package com.obnenor.gandalf.model.internal

/**
 * Splash with popup after load.
 */
data class PopupSplash(
    val time: Double,
    val timeout: Double,
    val maxWaitingTime: Double,
    val isForced: Boolean,
    override val attributes: Map<String, Any>
) : Splashscreen()
