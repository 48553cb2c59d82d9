/*
 * Pairs an impression source name with its kind, each kind holding a lowercase raw string.
 */
package com.obnenor.gandalf.model

data class ImpressionSource(
        val name: String,
        val type: SourceType
) {
    enum class SourceType(val rawValue: String) {
        EVENT("event"),
        TRIGGER("trigger"),
        PLACEMENT("placement")
    }
}
