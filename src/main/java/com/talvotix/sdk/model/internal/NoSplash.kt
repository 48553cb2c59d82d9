/*
 * Splashscreen variant holding only a timeout value plus its attributes.
 */
package com.talvotix.sdk.model.internal

data class NoSplash(
    val timeout: Double,
    override val attributes: Map<String, Any>
) : Splashscreen()
