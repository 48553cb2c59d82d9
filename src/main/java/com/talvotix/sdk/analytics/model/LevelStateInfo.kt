/*
 * Mutable level progress record whose mode and levels may each be unknown.
 */
package com.talvotix.sdk.analytics.model

data class LevelStateInfo(
    var mode: String?,
    var maxLevel: Int?,
    var level: Int?
) {
    companion object {
        /**
         * Each call builds a new instance with all fields null.
         */
        fun emptyState(): LevelStateInfo {
            return LevelStateInfo(
                mode = null,
                maxLevel = null,
                level = null
            )
        }
    }
}
