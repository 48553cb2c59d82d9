/*
 * Builds the key "screenId-productId", or "screenId" + index + "-reward" when the product id is
 * empty.
 */
package com.jalralix.threetiles.inapps.playable

fun SectionInfo.getKey(screenId: String): String =
    if (product.id.isNotEmpty()) "$screenId-${product.id}"
    else "$screenId$index-reward"
