/*
 * Holds the application name and version as two plain strings.
 */
package com.obnenor.gandalf.network.model

data class ApplicationParams(val name: String, val version: String)
