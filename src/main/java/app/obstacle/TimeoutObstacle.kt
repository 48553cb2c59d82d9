/*
 * Obstacle that starts active and, once timeout milliseconds pass on the main dispatcher, asks the
 * given manager to remove it by key.
 */
package app.obstacle

import app.obstacles.ObstacleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimeoutObstacle(
    key: String,
    timeout: Long,
    obstacleManager: ObstacleManager
) : Obstacle(key, true) {
    /**
     * Cancelling this scope before the delay ends stops the pending removal.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        scope.launch {
            delay(timeout)
            obstacleManager.removeObstacle(key)
        }
    }
}
