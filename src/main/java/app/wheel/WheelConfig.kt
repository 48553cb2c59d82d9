/*
 * Holds the wheel config that Gson reads: two optional drop sets and the free-spin interval, which
 * is kept as a Float.
 */
package app.wheel

class WheelConfig(
    @com.google.gson.annotations.SerializedName("normalDrop") val normalDrop: WheelDrops?,
    @com.google.gson.annotations.SerializedName("robberyDrop") val robberyDrop: WheelDrops?,
    @com.google.gson.annotations.SerializedName("wheelFreeSpinInterval") val freeSpinInterval: Float
)
