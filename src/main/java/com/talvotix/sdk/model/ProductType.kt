package com.talvotix.sdk.model

import cj.c

/**
 * A key string is attached to each constant; keep each key unique and paired with its constant.
 */
internal enum class ProductType {
    @c("consumable_product_id") CONSUMABLE,
    @c("non_consumable_product_id") NON_CONSUMABLE,
    @c("subscription_product_id") SUBSCRIPTION,
    @c("rewarded_product_id") REWARDED,
    @c("bonus_product_id") BONUS,
    @c("info_product_id") INFO,
    @c("external_product_id") EXTERNAL_LINK,
    @c("deeplink_product_id") DEEP_LINK,
    @c("cross_promo_product_id") CROSS_PROMO;
}
