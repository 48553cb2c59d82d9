package app.wheel

/**
 * Each drop may be null; the repository only ever reads chestDrop.
 */
class WheelDrops(
    @cj.c("free") val freeDrop: WheelDropInfo?,
    @cj.c("inapp") val inappDrop: WheelDropInfo?,
    @cj.c("reward") val rewardDrop: WheelDropInfo?,
    @cj.c("chest") val chestDrop: WheelDropInfo?
)
