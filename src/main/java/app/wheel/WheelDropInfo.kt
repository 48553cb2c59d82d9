/*
 * Describes one drop that Gson fills: its list of bonus entries plus a multiplier, a stop value
 * and a coefficient and count for the next spin.
 */
package app.wheel

class WheelDropInfo(
    @com.google.gson.annotations.SerializedName("bonuses") val bonuses: List<BonusEntry>,
    @com.google.gson.annotations.SerializedName("multiplier") val bankruptMultiplier: Float = 1f,
    @com.google.gson.annotations.SerializedName("stopIncrease") val stopIncrease: Int = Int.MAX_VALUE,
    @com.google.gson.annotations.SerializedName("nextSpinCoeff") val nextSpinCoeff: Float = 1f,
    @com.google.gson.annotations.SerializedName("nextSpinCount") val nextSpinCount: Int
)
