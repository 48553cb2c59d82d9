/*
 * Mutable holder for mode, maxLevel and level, each of which may be null.
 */
package com.obnenor.gandalf.analytics.model

data class LevelStateInfo(
    var mode: String?,
    var maxLevel: Int?,
    var level: Int?) {
    
    companion object {
        /**
         * Each call returns a new instance with all three fields null.
         */
        fun emptyState(): LevelStateInfo {
            return LevelStateInfo(null, null, null)
        }
    }
}
