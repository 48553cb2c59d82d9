/*
 * Segmentation values: language, country, launch date and time, new-user flag, and orientation.
 */
package com.obnenor.gandalf.network.model

data class SegmentationParams(
    val lang: String,
    val country: String,
    val launchDate: String,
    val launchAt: Long,
    val newUser: Boolean,
    val orientation: String
)
