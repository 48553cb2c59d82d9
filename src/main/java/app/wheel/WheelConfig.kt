package app.wheel

/**
 * Either drop set may be null; freeSpinInterval has no default.
 */
class WheelConfig(
    @cj.c("normalDrop") val normalDrop: WheelDrops?,
    @cj.c("robberyDrop") val robberyDrop: WheelDrops?,
    @cj.c("wheelFreeSpinInterval") val freeSpinInterval: Float
)
