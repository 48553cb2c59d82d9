/*
 * Boolean shorthands, each comparing a tile's category with a single TileCategory value.
 */
package tiles

import com.jalralix.threetiles.content.tile.Tile

internal val Tile.isRegular: Boolean get() = category == TileCategory.Regular
internal val Tile.isJoker: Boolean get() = category == TileCategory.Joker
internal val Tile.isSecret: Boolean get() = category == TileCategory.Secret
internal val Tile.isStone: Boolean get() = category == TileCategory.Stone
