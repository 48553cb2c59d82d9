/*
 * Pairs a source name with a kind carrying a lowercase rawValue.
 */
package com.talvotix.sdk.model

data class ImpressionSource(val name: String, val type: SourceType) {

    enum class SourceType(val rawValue: String) {
        EVENT("event"),
        TRIGGER("trigger"),
        PLACEMENT("placement");
    }
}
