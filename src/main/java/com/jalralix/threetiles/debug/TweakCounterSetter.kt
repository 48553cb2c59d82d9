/*
 * Truncates the number to Int and passes it to the fragment's
 * completeTleLevelsTracker.tweakCounter.
 */
package com.jalralix.threetiles.debug

class TweakCounterSetter(val fragment: DebugTweaksFragment) : (Any?) -> Any? {
    public override fun invoke(it: Any?) = invoke((it as Number).toInt())

    operator fun invoke(it: Int) {
        fragment.completeTleLevelsTracker.tweakCounter(it)
    }
}
