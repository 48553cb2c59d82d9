package com.jalralix.threetiles.debug


class StarCountSetter(val fragment: DebugTweaksFragment) : (Any?) -> Any? {
    public override fun invoke(it: Any?) = invoke((it as Number).toInt())

    operator fun invoke(targetAmount: Int) {
        // change by the difference so that the counter ends at the target amount
        val diff = targetAmount - fragment.starManager.getCounter().value.amount
        // A target of 10 with 7 stars gives change(3), and a target of 5 gives change(-2).
        fragment.starManager.change(diff)
    }
}
