/*
 * Pairs a resource URL with its media kind, an image or a Lottie animation.
 */
package com.talvotix.sdk.model.internal

data class CreativeResource(
    val type: CreativeResourceType,
    val url: String
)
