/*
 * Immutable attribution record of network, campaign and ad group, each optional and null by
 * default.
 */
package com.obnenor.gandalf.model.config

data class MediaSource(
    val network: String? = null,
    val campaign: String? = null,
    val adGroup: String? = null
)
