/*
 * Splashscreen variant holding a minimum and maximum time plus attributes.
 */
package com.talvotix.sdk.model.internal

data class LoaderSplash(
    val minTime: Double,
    val maxTime: Double,
    override val attributes: Map<String, Any>
) : Splashscreen()
