package com.obnenor.gandalf.model.internal

import com.obnenor.gandalf.model.CreativeBackground

/**
 * Playable creative
 */

data class PlayableCreative(
    val url: String,
    val background: CreativeBackground?,
    val showButtonTimeout: Int,
    override val attributes: Map<String, Any>
) : Creative()
