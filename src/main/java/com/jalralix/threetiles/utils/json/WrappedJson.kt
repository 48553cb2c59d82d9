/*
 * Serializable pair of a JSON string and its scheme version number.
 */
package com.jalralix.threetiles.utils.json

import kotlinx.serialization.Serializable

@Serializable
data class WrappedJson(
        val schemeVersion: Int,
        val json: String
)
