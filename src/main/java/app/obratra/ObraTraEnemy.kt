/*
 * Holds one opponent's name, avatar and tile progress for an event.
 */
package app.obratra

import profile.AvatarId

data class ObraTraEnemy(
    val name: String,
    val avatarId: AvatarId,
    val collectedTiles: Int,
    val targetTiles: Int,
)
