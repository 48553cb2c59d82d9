package com.jalralix.threetiles.view

/**
 * Where a text bubble's tail points.
 */
enum class BubbleGravity {
    Left,
    Center,
    Right,
    NoTail,
}
