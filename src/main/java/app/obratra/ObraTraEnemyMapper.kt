/*
 * Builds an ObraTraEnemy from a stored player profile, taking the tile count from the caller.
 */
package app.obratra

import app.progress.PlayerProfile2
import profile.AvatarId

fun PlayerProfile2.toExternal(collectedTiles: Int) =
    ObraTraEnemy(
        name = name,
        avatarId = AvatarId.find(avatarId) ?: AvatarId.Cat,
        collectedTiles = collectedTiles,
        targetTiles = targetTiles
    )
