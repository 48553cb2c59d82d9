/*
 * Shared hub for chain dialog events: postEvent emits each one from a coroutine in the app scope,
 * and collectors read the read-only events flow.
 */
package app.drarivo

import appscope.AppScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@Singleton
class DrariVoObserver @Inject constructor(
    private val appScope: AppScope
) {

    /**
     * With no replay, an event posted while nobody collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<ChainDialogEvent>()

    val events = mutableEvents.asSharedFlow()

    fun postEvent(event: ChainDialogEvent) {
        appScope.launch {
            mutableEvents.emit(event)
        }
    }
}
