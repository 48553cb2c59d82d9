/*
 * One key per mutex; as a data class, keys for the same mutex compare equal, so lookups find an
 * element added earlier.
 */
package com.moloco.sdk.internal.utils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.sync.Mutex

internal data class ReentrantMutexContextKey(
    val mutex: Mutex
) : CoroutineContext.Key<ReentrantMutexContext>
