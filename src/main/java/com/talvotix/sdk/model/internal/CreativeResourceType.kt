/*
 * Lists the media formats a creative resource URL can point to.
 */
package com.talvotix.sdk.model.internal

enum class CreativeResourceType {
    IMAGE,
    LOTTIE,
    COMPRESSED_LOTTIE
}
