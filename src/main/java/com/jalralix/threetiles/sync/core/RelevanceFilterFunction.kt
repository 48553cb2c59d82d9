/*
 * Suspend predicate that accepts null sources; under takeWhile, the first irrelevant non-null
 * source ends the flow.
 */
package com.jalralix.threetiles.sync.core

import app.sync.AppStateFingerprintSource
import app.sync.isRelevant

internal class RelevanceFilterFunction(private val sync: SyncState) : suspend (AppStateFingerprintSource?) -> Boolean {
  
  override suspend operator fun invoke(source: AppStateFingerprintSource?) = source == null || source.isRelevant(sync) 
}
