package tiles

import com.jalralix.threetiles.content.tile.Tile

/**
 * Only the category decides these checks, not the tile type.
 */
internal fun Tile.isRegular(): Boolean = category == TileCategory.Regular
internal fun Tile.isJoker(): Boolean = category == TileCategory.Joker
internal fun Tile.isSecret(): Boolean = category == TileCategory.Secret
internal fun Tile.isStone(): Boolean = category == TileCategory.Stone
