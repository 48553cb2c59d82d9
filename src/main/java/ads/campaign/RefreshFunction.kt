/*
 * A no-argument function whose invoke refreshes its receiver as a CardSlideEndListener.
 */
package ads.campaign

import app.fn.NoArgFunction

import kotlin.jvm.internal.z_2

internal class RefreshFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : z_2(arity, receiver, owner, name, signature, flags), NoArgFunction {
    override fun invoke() {
        refresh()
    }

    fun refresh(){
        (receiver as CardSlideEndListener).refresh()
    }
}
