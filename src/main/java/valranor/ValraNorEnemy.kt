/*
 * Holds one race opponent's identity, level progress, next-level time and level intervals.
 */
package valranor

import profile.AvatarId

data class ValraNorEnemy(
    val name: String,
    val avatarId: AvatarId,
    val finishedLevels: Int,
    val seenLevels: Int,
    val nextLevelAt: Long?,
    val levelIntervals: List<Long>,
)
