/*
 * Chooses the creative resource that a badge renders.
 */
@file:JvmName("LtoInfoKt")

package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.CreativeResource
import com.talvotix.sdk.model.internal.CreativeResourceType

internal fun BadgeCreativeInfo.getResource(): CreativeResource {
    // The order is Lottie, then compressed Lottie, then image. If none is set, the result is an
    // IMAGE with an empty path.
    return when {
        lottieUrl != null -> CreativeResource(CreativeResourceType.LOTTIE, lottieUrl!!)
        compressedLottieUrl != null -> {
            CreativeResource(CreativeResourceType.COMPRESSED_LOTTIE, compressedLottieUrl!!)
        }
        else -> CreativeResource(CreativeResourceType.IMAGE, imageUrl.orEmpty())
    }
}
