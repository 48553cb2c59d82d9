/*
 * Builds a race opponent from a player profile plus caller-supplied finished levels and next-level
 * time; unrecognized avatar ids fall back to Cat.
 */
package valranor

import app.progress.PlayerProfile
import profile.AvatarId

fun PlayerProfile.toExternal(finishedLevels: Int, nextLevelAt: Long? = null) : ValraNorEnemy {
    return ValraNorEnemy(
        name = name,
        avatarId = AvatarId.find(avatarId) ?: AvatarId.Cat,
        finishedLevels = finishedLevels,
        seenLevels = seenLevels,
        nextLevelAt = nextLevelAt,
        levelIntervals = levelIntervalsList.toMutableList()
    )
}
