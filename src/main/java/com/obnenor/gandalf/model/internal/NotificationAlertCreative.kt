/*
 * Creative variant with a title that defaults to null, a required message, a required closeBtn
 * string and an attributes map.
 */
package com.obnenor.gandalf.model.internal

internal data class NotificationAlertCreative(
    val title: String? = null,
    val message: String,
    val closeBtn: String,
    override val attributes: Map<String, Any>
) : Creative()
