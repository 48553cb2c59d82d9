package com.obnenor.gandalf.model.internal

/**
 * Card creative
 */
data class CardCreative(
        /* Creative title */
        val title: String,
        /* Creative text */
        val text: String,
        /* Resource type with resource url */
        val resource: CreativeResource,
        /* Caption of action button */
        val actionButton: String,
        /* Caption of close button */
        val closeButton: String,
        /* Card attributes */
        val attributes: Map<String, Any>)
