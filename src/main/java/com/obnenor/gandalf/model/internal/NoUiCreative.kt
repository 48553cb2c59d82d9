/*
 * Creative variant with no fields of its own; it carries only the attributes map.
 */
package com.obnenor.gandalf.model.internal

internal data class NoUiCreative(override val attributes: Map<String, Any>) : Creative()
