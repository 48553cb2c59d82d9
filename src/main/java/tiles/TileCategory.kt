package tiles

/**
 * The kind of a tile: a plain tile, a hidden one, a joker that completes any triple, or a stone
 * that opens after damage.
 */
enum class TileCategory {
    Regular,
    Secret,
    Joker,
    Stone
}
