/*
 * Splashscreen variant that holds a minimum and a maximum time as doubles, plus its attributes
 * map.
 */
package com.obnenor.gandalf.model.internal

internal data class LoaderSplash(val minTime: Double, val maxTime: Double, override val attributes: Map<String, Any>) : Splashscreen()
