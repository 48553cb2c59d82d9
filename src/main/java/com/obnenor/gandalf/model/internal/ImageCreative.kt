/*
 * Creative variant with optional portrait and landscape strings (both default to null), an
 * optional background, a required button timeout and an attributes map.
 */
package com.obnenor.gandalf.model.internal

import com.obnenor.gandalf.model.CreativeBackground

internal data class ImageCreative(
    val portrait: String? = null,
    val landscape: String? = null,
    val background: CreativeBackground?,
    val showButtonTimeout: Int,
    override val attributes: Map<String, Any>
) : Creative()
