package app.wheel

/**
 * Each drop may be null; the repository reads the one of the requested source.
 */
class WheelDrops(
    @com.google.gson.annotations.SerializedName("free") val freeDrop: WheelDropInfo?,
    @com.google.gson.annotations.SerializedName("inapp") val inappDrop: WheelDropInfo?,
    @com.google.gson.annotations.SerializedName("reward") val rewardDrop: WheelDropInfo?,
    @com.google.gson.annotations.SerializedName("chest") val chestDrop: WheelDropInfo?
)
