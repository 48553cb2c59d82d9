/*
 * Defines a serializable product record in which only state is required; every reward, bonus,
 * free-item, price and discount field defaults to null, so serialized input may leave any of them
 * out.
 */
package com.jalralix.threetiles.inapps.playable.tools

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

/**
 * The serialization plugin generates this class's serializer from the constructor properties, so
 * their names act as the serialized keys.
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class JsProduct(
    val state: Int,

    val rewardCount: Int? = null,
    val rewardCountMax: Int? = null,

    val bonusUndo: Int? = null,
    val bonusHint: Int? = null,
    val bonusShuffle: Int? = null,
    val bonusCell: Int? = null,
    val bonusRevive: Int? = null,

    val freeUndo: Int? = null,
    val freeHint: Int? = null,
    val freeShuffle: Int? = null,
    val freeCell: Int? = null,
    val freeRevive: Int? = null,

    val price: String? = null,
    val oldPrice: String? = null,
    val discount: Int? = null
)
