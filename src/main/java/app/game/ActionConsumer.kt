/*
 * Forwards each Level received from an Rx stream to the guarded dispatcher's invoke.
 */
package app.game

import app.dispatch5.GuardedDispatcher
import app.levels.Level
import io.reactivex.rxjava3.functions.Consumer

class ActionConsumer(private val handler: GuardedDispatcher) : Consumer<Level> {
    override fun accept(it: Level) {
        handler.invoke(it)
    }
}
