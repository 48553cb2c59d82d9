/*
 * A creative keyed by a screen id, which also serves as its creativeId.
 */
package com.talvotix.sdk.model.internal

data class CustomCreative(
    val screenId: String,
    override val attributes: Map<String, Any>,
) : Creative() {

    override val creativeId: String
        get() = screenId
}
