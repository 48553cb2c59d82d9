/*
 * Builds a scope whose supervisor job keeps one child's failure from cancelling sibling
 * coroutines.
 */
package async.dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

internal fun CoroutineDispatcher.scope(): CoroutineScope {
    return CoroutineScope(SupervisorJob() + this)
}
