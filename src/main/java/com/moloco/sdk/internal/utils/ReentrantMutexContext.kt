/*
 * A context element whose presence marks its key's mutex as held by the current coroutine.
 */
package com.moloco.sdk.internal.utils

import kotlin.coroutines.CoroutineContext

internal class ReentrantMutexContext(
    override val key: ReentrantMutexContextKey
) : CoroutineContext.Element
