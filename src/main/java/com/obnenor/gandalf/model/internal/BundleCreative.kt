package com.obnenor.gandalf.model.internal

import com.obnenor.gandalf.model.CreativeBackground

/**
 * Bundle creative with its attributes
 */
data class BundleCreative(
        /* Bundle url */
        val url: String,
        /* Bundle screen background */
        val background: CreativeBackground?,
        /* Show button timeout */
        val showButtonTimeout: Int,
        /* Bundle attributes with parameters */
        override val attributes: Map<String, Any>
) : Creative()
