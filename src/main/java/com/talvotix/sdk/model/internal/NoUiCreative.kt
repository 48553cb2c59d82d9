/*
 * Creative variant whose only field is its overridden attributes map.
 */
package com.talvotix.sdk.model.internal

data class NoUiCreative(
    override val attributes: Map<String, Any>
) : Creative()
