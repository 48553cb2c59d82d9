/*
 * Holds available and total byte counts and derives the share of storage in use.
 */
package com.moloco.sdk.internal.utils

// Internal model for storage information
internal data class StorageInfo(
    val availableBytes: Long,
    val totalBytes: Long
) {
    /**
     * The result is an integer percent rounded down, so 25 available of 100 total gives 75; it is
     * null when the total is zero or negative.
     */
    fun getUsedPercent(): Int? {
        return if (totalBytes > 0) {
            (((totalBytes - availableBytes) * 100) / totalBytes).toInt()
        } else {
            null
        }
    }

    companion object
}
