package com.talvotix.sdk.model.internal

import cj.c

/**
 * Only two placements exist, so any switch over this enum needs just these cases.
 */
enum class BannerPosition {
    @c("top") TOP,
    @c("bottom") BOTTOM
}
