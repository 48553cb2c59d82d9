/*
 * Splashscreen variant that holds a single timeout as a double, plus its attributes map.
 */
package com.obnenor.gandalf.model.internal

internal data class NoSplash(val timeout: Double, override val attributes: Map<String, Any>) : Splashscreen()
