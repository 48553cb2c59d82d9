/*
 * Runs both content updaters when the app comes to the foreground or the remote content URL
 * changes. combine emits only after both the foreground flow (filtered to true values) and the
 * URL-change flow have emitted once. After that, a new value from either one triggers another run.
 */
package app.content.update

import app.session3.AppForegroundTracker
import appscope.AppScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

@Singleton
class ContentUpdateManager @Inject constructor(
    private val foregroundManager: AppForegroundTracker,
    private val bundledContentUpdater: BundledContentUpdater,
    private val remoteContentUpdater: RemoteContentUpdater,
    private val appScope: AppScope,
) {

    fun init() {
        appScope.launch(Dispatchers.Main.immediate) {
            combine(
                foregroundManager.observeIsInForegroundChanges().filter { it }.asFlow(),
                remoteContentUpdater.isUrlChanged()
            ) { _, _ -> }
                .collect {
                    // The bundled update finishes before the remote update starts.
                    bundledContentUpdater.update()
                    remoteContentUpdater.update()
                }
        }
    }
}
