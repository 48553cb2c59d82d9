/*
 * Alert creative with an optional title, a message, and close and action button labels, plus
 * inherited attributes.
 */
package com.obnenor.gandalf.model.internal

internal data class SystemAlertCreative(
    val title: String? = null,
    val message: String,
    val closeBtn: String,
    val actionBtn: String,
    override val attributes: Map<String, Any>
) : Creative()
