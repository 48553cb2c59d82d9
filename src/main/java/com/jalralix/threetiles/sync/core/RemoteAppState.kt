/*
 * The serializable sync snapshot: a fingerprint, a list of polymorphic elements, and a version
 * that defaults to 1. Short serial names keep the JSON keys to one letter.
 */
package com.jalralix.threetiles.sync.core

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class RemoteAppState(
    @SerialName("b") val fingerprint: String,
    @SerialName("a") val states: List<Element>,
    @SerialName("v") val version: Int = 1,
) {
    /**
     * Concrete element types are registered through the parser built by createParser.
     */
    @Serializable
    abstract class Element {
        @Serializable
        object Unknown : Element()
    }

    /**
     * The empty companion lets createParser be declared as an extension on it.
     */
    companion object
}
