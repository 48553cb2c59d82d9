package app.wheel

/**
 * Only bonuses and nextSpinCount lack defaults; stopIncrease defaults to Int.MAX_VALUE.
 */
class WheelDropInfo(
    @cj.c("bonuses") val bonuses: List<BonusEntry>,
    @cj.c("multiplier") val bankruptMultiplier: Float = 1f,
    @cj.c("stopIncrease") val stopIncrease: Int = Int.MAX_VALUE,
    @cj.c("nextSpinCoeff") val nextSpinCoeff: Float = 1f,
    @cj.c("nextSpinCount") val nextSpinCount: Int
)
