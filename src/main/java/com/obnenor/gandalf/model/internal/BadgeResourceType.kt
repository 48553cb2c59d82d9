/*
 * Kinds of badge resource: image, Lottie, or compressed Lottie.
 */
package com.obnenor.gandalf.model.internal

internal enum class BadgeResourceType {
    IMAGE,
    LOTTIE,
    COMPRESSED_LOTTIE
}
