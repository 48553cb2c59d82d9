package com.obnenor.gandalf.model

import ff.c_2

/**
 * The annotation values differ from the constant names, so renaming a constant leaves its
 * annotation value unchanged.
 */
enum class ProductType {
    @c_2("consumable_product_id") CONSUMABLE,
    @c_2("non_consumable_product_id") NON_CONSUMABLE,
    @c_2("subscription_product_id") SUBSCRIPTION,
    @c_2("rewarded_product_id") REWARDED,
    @c_2("bonus_product_id") BONUS,
    @c_2("info_product_id") INFO,
    @c_2("external_product_id") EXTERNAL_LINK,
    @c_2("deeplink_product_id") DEEP_LINK
}
