/*
 * Pairs a local clock reading with a remote one, both in milliseconds.
 */
package com.obnenor.gandalf.model

data class ContextSyncTime(
	val localTimeMillis: Long,
	val remoteTimeMillis: Long
)
