package com.jalralix.threetiles.collections.progress

/**
 * Where a piece sits in a collection's 3 x 3 puzzle, row by row; PuzzleView picks its mask and
 * stroke by it.
 */
enum class DimFadeEndListener {
    TOP_LEFT,
    TOP_CENTER,
    TOP_RIGHT,
    CENTER_LEFT,
    CENTER,
    CENTER_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_CENTER,
    BOTTOM_RIGHT
}
