/*
 * Exposes a supplied coroutine context as a CoroutineScope whose toString shows that context.
 */
package appscope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class AppScope(
    context: CoroutineContext
) : CoroutineScope {

    override val coroutineContext: CoroutineContext = context

    override fun toString(): String {
        return "AppScope(coroutineContext=$coroutineContext)"
    }

}
