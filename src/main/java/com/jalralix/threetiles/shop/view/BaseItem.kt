/*
 * Sealed base carrying the order, price text, rewarded-video state and product that every shop
 * entry shares.
 */
package com.jalralix.threetiles.shop.view

import com.jalralix.threetiles.inapps.model.Product

sealed class BaseItem(
    val order: Int,
    val priceText: String?,
    val watchedRvCount: Int,
    val isRvLoading: Boolean,
    val product: Product
)
