/*
 * Immutable splash record holding three Double timings, a forced flag and attributes.
 */
package com.talvotix.sdk.model.internal

internal data class PopupSplash(
    val time: Double,
    val timeout: Double,
    val maxWaitingTime: Double,
    val isForced: Boolean,
    override val attributes: Map<String, Any>
) : Splashscreen()
