/*
 * Coroutine helpers. launchInScope launches a block in the receiver scope and returns nothing.
 * withReentrantLock lets a coroutine that already holds a Mutex lock it again without deadlocking.
 */
package com.moloco.sdk.internal.utils

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal fun CoroutineScope.launchInScope(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) {
    launch(context, start, block)
}

suspend fun <T> Mutex.withReentrantLock(block: suspend () -> T): T {
    val key = ReentrantMutexContextKey(this)
    // The context element marks that this coroutine already holds the lock, so nested calls run
    // the block directly; otherwise the element is added and the mutex is locked around the block.
    return when (coroutineContext[key] != null) {
        true -> block()
        else -> withContext(ReentrantMutexContext(key)) { withLock { block() } }
    }
}
