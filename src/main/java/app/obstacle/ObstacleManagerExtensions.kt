/*
 * Adds a TimeoutObstacle that removes itself from this manager after timeout.
 */
package app.obstacle

import app.obstacles.ObstacleManager

fun ObstacleManager.addTimeoutObstacle(key: String, timeout: Long) {
    addObstacle(TimeoutObstacle(key, timeout, this))
}
