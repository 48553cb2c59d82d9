/*
 * Sets every id in the array to the same status, one by one in array order, through
 * setObstacleStatusInternal.
 */
package app.obstacles

suspend fun ObstacleManager.setObstaclesStatusCoroutine(ids: Array<String>, status: Boolean) {
    for (id in ids) setObstacleStatusInternal(id, status)
}
